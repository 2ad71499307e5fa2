// Stand-in for the Jdrasil library, which is not served here: a tree of bags over a graph.
package jdrasil.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeDecomposition<T> {

    private final Graph<T> graph;
    private final List<Bag<T>> bags = new ArrayList<>();
    private final Map<Bag<T>, List<Bag<T>>> tree = new HashMap<>();

    public TreeDecomposition(Graph<T> graph) {
        this.graph = graph;
    }

    /**
     * Creates a bag with the next id (1, 2, ...).
     */
    public Bag<T> createBag(Set<T> vertices) {
        Bag<T> bag = new Bag<>(bags.size() + 1, vertices);
        bags.add(bag);
        tree.put(bag, new ArrayList<>());
        return bag;
    }

    public void addTreeEdge(Bag<T> a, Bag<T> b) {
        tree.get(a).add(b);
        tree.get(b).add(a);
    }

    public Graph<T> getGraph() {
        return graph;
    }

    public List<Bag<T>> getBags() {
        return bags;
    }

    public List<Bag<T>> getNeighborhood(Bag<T> bag) {
        return tree.get(bag);
    }

    /**
     * The decomposition in PACE .tw format.
     */
    @Override
    public String toString() {
        StringBuilder bagLines = new StringBuilder(), edgeLines = new StringBuilder();
        int width = 0;
        for (Bag<T> bag : bags) {
            width = Math.max(width, bag.vertices.size());
            bagLines.append("b ").append(bag.id);
            for (T v : bag.vertices)
                bagLines.append(" ").append(v);
            bagLines.append("\n");
            for (Bag<T> other : tree.get(bag))
                if (bag.id < other.id)
                    edgeLines.append(bag.id).append(" ").append(other.id).append("\n");
        }
        return "s td " + bags.size() + " " + width + " " + graph.getVertices().size() + "\n" + bagLines + edgeLines;
    }
}
