// Stand-in for the Jdrasil library, which is not served here: one bag of a tree decomposition.
package jdrasil.graph;

import java.util.Set;

public class Bag<T> {

    public final int id;
    public final Set<T> vertices;

    Bag(int id, Set<T> vertices) {
        this.id = id;
        this.vertices = vertices;
    }
}
