// Stand-in for the Jdrasil library, which is not served here: an undirected graph.
package jdrasil.graph;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Graph<T> {

    private final Map<T, Set<T>> neighborhoods = new LinkedHashMap<>();

    public void addVertex(T v) {
        neighborhoods.putIfAbsent(v, new HashSet<>());
    }

    public void addEdge(T u, T v) {
        addVertex(u);
        addVertex(v);
        neighborhoods.get(u).add(v);
        neighborhoods.get(v).add(u);
    }

    public Set<T> getVertices() {
        return neighborhoods.keySet();
    }

    public Set<T> getNeighborhood(T v) {
        return neighborhoods.get(v);
    }
}
