// Stand-in for the Jdrasil library, which is not served here: makes a nice tree decomposition of the same width.
package jdrasil.algorithms.postprocessing;

import java.util.HashSet;
import java.util.Set;

import jdrasil.graph.Bag;
import jdrasil.graph.TreeDecomposition;

/**
 * Rooted at an empty bag; every other bag is an empty leaf, introduces or forgets one vertex of its child, or joins
 * two children with its own vertices. Very nice also puts one edge bag (a copy of its child) for each graph edge.
 */
public class NiceTreeDecomposition<T> {

    private final TreeDecomposition<T> input, nice;
    private final boolean veryNice;
    private final Set<Set<T>> placedEdges = new HashSet<>();

    public NiceTreeDecomposition(TreeDecomposition<T> treeDecomposition, boolean veryNice) {
        this.input = treeDecomposition;
        this.veryNice = veryNice;
        this.nice = new TreeDecomposition<>(treeDecomposition.getGraph());
        path(build(input.getBags().get(0), null), new HashSet<>());
    }

    public TreeDecomposition<T> getProcessedTreeDecomposition() {
        return nice;
    }

    /**
     * Builds the subtree of bag, seen from parent; returns its top, a new bag with the vertices of bag.
     */
    private Bag<T> build(Bag<T> bag, Bag<T> parent) {
        Bag<T> top = null;
        for (Bag<T> child : input.getNeighborhood(bag)) {
            if (child == parent)
                continue;
            Bag<T> childTop = path(build(child, bag), bag.vertices);
            if (top == null)
                top = childTop;
            else {
                Bag<T> join = above(childTop, bag.vertices);
                nice.addTreeEdge(join, top);
                top = join;
            }
        }
        if (top == null)
            top = path(nice.createBag(new HashSet<>()), bag.vertices);
        if (veryNice)
            for (T u : bag.vertices)
                for (T v : nice.getGraph().getNeighborhood(u))
                    if (bag.vertices.contains(v) && placedEdges.add(Set.of(u, v)))
                        top = above(top, bag.vertices);
        return top;
    }

    /**
     * Forgets, then introduces, one vertex a bag above from, until its vertices are target; returns the last bag.
     */
    private Bag<T> path(Bag<T> from, Set<T> target) {
        Bag<T> top = from;
        Set<T> vertices = new HashSet<>(from.vertices);
        for (T v : from.vertices)
            if (!target.contains(v)) {
                vertices.remove(v);
                top = above(top, new HashSet<>(vertices));
            }
        for (T v : target)
            if (vertices.add(v))
                top = above(top, new HashSet<>(vertices));
        return top;
    }

    private Bag<T> above(Bag<T> child, Set<T> vertices) {
        Bag<T> bag = nice.createBag(vertices);
        nice.addTreeEdge(bag, child);
        return bag;
    }
}
