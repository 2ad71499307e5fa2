// Stand-in for the Jdrasil library, which is not served here: reads a graph from a PACE .gr file.
package jdrasil.graph;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class GraphFactory {

    /**
     * "c" lines are comments, "p tw n m" makes the vertices 1..n, and every other line "u v" is an edge.
     */
    public static Graph<Integer> graphFromGr(File file) throws IOException {
        Graph<Integer> graph = new Graph<>();
        for (String line : Files.readAllLines(file.toPath())) {
            String[] data = line.trim().split("\\s+");
            if (data[0].equals("p")) {
                for (int v = 1; v <= Integer.parseInt(data[2]); v++)
                    graph.addVertex(v);
            } else if (!data[0].isEmpty() && !data[0].equals("c"))
                graph.addEdge(Integer.valueOf(data[0]), Integer.valueOf(data[1]));
        }
        return graph;
    }
}
