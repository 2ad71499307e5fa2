package main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Scanner;

import jdrasil.algorithms.postprocessing.NiceTreeDecomposition;
import jdrasil.graph.Bag;
import jdrasil.graph.Graph;
import jdrasil.graph.GraphFactory;
import jdrasil.graph.TreeDecomposition;

public class Main {

    private static String GRAPH_FILES_PATH, TREE_DECOMPOSITION_FILES_PATH;

    public static void main(String[] args) {
        // Exactly one operation name is expected first; only "nice_decomposition" also reads
        // args[1] (graph directory) and args[2] (decomposition directory).
        switch (args[0]) {
            case "nice_decomposition":
                GRAPH_FILES_PATH = args[1];
                TREE_DECOMPOSITION_FILES_PATH = args[2];
                computeNiceTreeDecomposition();
                break;
            case "exact":
                System.out.println("Exact not implemented yet");
                break;
            case "heuristic":
                System.out.println("Heuristic not implemented yet");
                break;
            case "approximate":
                System.out.println("Approximate not implemented yet");
                break;
            default:
                System.err.println("Invalid operation!");
                break;
        }
    }

    /**
     * Iterate over graph files and compute nice tree decomposition
     */
    private static void computeNiceTreeDecomposition() {
        File dir = new File(GRAPH_FILES_PATH);
        // Every entry in the graph directory is treated as a graph and its name is reused to find
        // the ".tw" file, so the name must end in a three-character suffix such as ".gr".
        for (File file : dir.listFiles()) {

            // remove file extension (.tw/.gr) from the name
            String name = file.getName().substring(0, file.getName().length() - 3);

            try {
                // The plain result is written before the very nice one; an IOException skips the
                // rest of this graph but the loop goes on to the next file.
                computeNiceTreeDecompositionForGraph(name, false);
                computeNiceTreeDecompositionForGraph(name, true);
            } catch (IOException e) {
                System.err.println(e.getMessage());
            }

        }
    }

    /**
     * Create nice tree decomposition for one graph file
     *
     * @param name name of the input graph file
     * @param veryNice true if we want to create "very nice" tree decomposition
     * @throws IOException IO exception
     */
    private static void computeNiceTreeDecompositionForGraph(String name, boolean veryNice) throws IOException {

        // read graph from .gr file
        Graph<Integer> graph = getGraph(name + ".gr");

        // read corresponding tree decomposition (.tw) from file
        TreeDecomposition<Integer> treeDecomposition = getTreeDecomposition(name + ".tw", graph);

        // create nice tree decomposition
        TreeDecomposition<Integer> processedTreeDecomposition = new NiceTreeDecomposition<>(treeDecomposition,
                veryNice).getProcessedTreeDecomposition();

        // write resulting nice decomposition to file in .tw format
        FileWriter fileWriter = new FileWriter(new File(TREE_DECOMPOSITION_FILES_PATH, name +
                (veryNice ? "_very" : "") + "_nice.tw"));
        // For a graph "g1" the outputs are "g1_nice.tw" and "g1_very_nice.tw", in the same
        // directory the input ".tw" is read from.
        PrintWriter printWriter = new PrintWriter(fileWriter);
        printWriter.print(processedTreeDecomposition);

        // Closing also flushes the buffered output to the file.
        printWriter.close();
    }

    /**
     * Read graph from .gr file
     *
     * @param fileName name of the input file
     * @return Graph
     * @throws IOException IO exception
     */
    private static Graph<Integer> getGraph(String fileName) throws IOException {
        File file = new File(GRAPH_FILES_PATH, fileName);
        return GraphFactory.graphFromGr(file);
    }

    /**
     * Read tree decomposition from .tw file
     *
     * @param fileName name of the input file
     * @param graph Graph - the result of calling {@link #getGraph(String) getGraph}
     * @return TreeDecomposition
     * @throws FileNotFoundException file not found exception
     */
    private static TreeDecomposition<Integer> getTreeDecomposition(String fileName, Graph<Integer> graph)
            throws FileNotFoundException {

        TreeDecomposition<Integer> treeDecomposition = new TreeDecomposition<>(graph);

        File file = new File(TREE_DECOMPOSITION_FILES_PATH, fileName);
        Scanner scanner = new Scanner(file);
        HashMap<String, Bag<Integer>> bags = new HashMap<>();

        while (scanner.hasNextLine()) {
            // Fields must be separated by single spaces.
            String[] data = scanner.nextLine().split(" ");

            // A bag line is "b <id> <vertices...>", so vertices start at index 2.
            if (data[0].equals("b")) {
                // create bag for tree decomposition
                HashSet<Integer> bagVertices = new HashSet<>();
                for (int i = 2; i < data.length; i++)
                    bagVertices.add(Integer.valueOf(data[i]));

                Bag<Integer> bag = treeDecomposition.createBag(bagVertices);
                // Bags are keyed by the id text as written, so edge lines must use the same text
                // and come after both of their bags.
                bags.put(data[1], bag);
            } else if (isNumeric(data[0]))
                // add edge to tree decomposition
                treeDecomposition.addTreeEdge(bags.get(data[0]), bags.get(data[1]));
        }

        scanner.close();

        return treeDecomposition;
    }

    /**
     * Check if string can be parsed as a number
     *
     * @param str input string
     * @return true if string is numeric, false otherwise
     */
    private static boolean isNumeric(String str) {
        try {
            // Lines whose first token does not parse as a number, such as "s" or "c" lines, are
            // skipped.
            Double.parseDouble(str);
            return true;
        } catch(NumberFormatException e){
            return false;
        }
    }
}
