/*
 * Runs Main.main in nice_decomposition mode over a temporary graphs folder and tds folder,
 * capturing standard error. Each .gr graph that has a .tw decomposition must gain name_nice.tw and
 * name_very_nice.tw in tds. The graph without one, lost.gr, must be reported by naming lost.tw.
 * checkNice parses each written file and asserts a nice decomposition of the given width that
 * covers the graph's edges, and check then compares the bag counts of the two outputs.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void niceDecompositionWritesBothOutputsAndReportsAMissingDecomposition() throws IOException {
        File graphs = folder.newFolder("graphs"), tds = folder.newFolder("tds");
        write(graphs, "cycle.gr", "p tw 5 5\n1 2\n2 3\n3 4\n4 5\n5 1\n");
        // A path of three bags of three vertices; every cycle edge lies in some bag, 5 1 and 1 2
        // both in bag 1.
        write(tds, "cycle.tw", "c a path of bags\ns td 3 3 5\nb 1 1 2 5\nb 2 2 3 5\nb 3 3 4 5\n1 2\n2 3\n");
        // bag 1 has three neighbours, so a nice decomposition needs a join, however it is rooted
        write(graphs, "star.gr", "p tw 4 3\n1 2\n1 3\n1 4\n");
        write(tds, "star.tw", "s td 4 2 4\nb 1 1\nb 2 1 2\nb 3 1 3\nb 4 1 4\n1 2\n1 3\n1 4\n");
        write(graphs, "lost.gr", "p tw 2 1\n1 2\n");

        // Kept so the finally block restores standard error even if main throws.
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        try {
            Main.main(new String[] {"nice_decomposition", graphs.getPath(), tds.getPath()});
        } finally {
            System.setErr(err);
        }

        // The captured text is the failure message, so a failing run shows what was printed.
        assertTrue(errors.toString(), errors.toString().contains("lost.tw"));
        // The width is the largest bag size, the third field of "s td bags width vertices": 3 for
        // the cycle, 2 for the star.
        check(tds, "cycle", new int[][] {{1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 1}}, 3);
        check(tds, "star", new int[][] {{1, 2}, {1, 3}, {1, 4}}, 2);
    }

    // both outputs are nice with the graph's edges and width; the very nice one adds an edge bag per graph edge
    private void check(File tds, String name, int[][] edges, int width) throws IOException {
        int niceBags = checkNice(new File(tds, name + "_nice.tw"), edges, width);
        // For the cycle, the very nice output must hold exactly five more bags than the nice one.
        assertEquals(niceBags + edges.length, checkNice(new File(tds, name + "_very_nice.tw"), edges, width));
    }

    private int checkNice(File file, int[][] edges, int width) throws IOException {
        Map<String, Set<String>> bags = new HashMap<>();
        List<String[]> treeEdges = new ArrayList<>();
        String[] header = null;
        for (String line : Files.readAllLines(file.toPath())) {
            String[] data = line.split(" ");
            if (data[0].equals("s"))
                header = data;
            else if (data[0].equals("b"))
                bags.put(data[1], new HashSet<>(List.of(data).subList(2, data.length)));
            else
                treeEdges.add(data);
        }
        assertEquals(String.valueOf(width), header[3]);
        // A tree over n bags has n - 1 edges; only this count is checked, not connectivity.
        assertEquals(bags.size() - 1, treeEdges.size());
        for (String id : bags.keySet()) {
            Set<String> bag = bags.get(id);
            List<Set<String>> near = new ArrayList<>();
            for (String[] treeEdge : treeEdges)
                if (List.of(treeEdge).contains(id))
                    near.add(bags.get(treeEdge[treeEdge[0].equals(id) ? 1 : 0]));
            // neighbours differ in one vertex at most; only a join has three, two of them (its children) alike
            for (Set<String> other : near)
                assertTrue(file + " b " + id, bag.stream().filter(v -> !other.contains(v)).count()
                        + other.stream().filter(v -> !bag.contains(v)).count() <= 1);
            // Set equality counts neighbours with exactly this bag's vertices: a join on {1} with
            // two {1} children passes, three distinct neighbours fail.
            assertTrue(file + " b " + id, near.size() < 3 || near.size() == 3 && Collections.frequency(near, bag) > 1);
        }
        for (int[] edge : edges)
            assertTrue(file + " loses " + edge[0] + " " + edge[1], bags.values().stream()
                    .anyMatch(bag -> bag.contains("" + edge[0]) && bag.contains("" + edge[1])));
        return bags.size();
    }

    private static void write(File dir, String name, String text) throws IOException {
        Files.writeString(new File(dir, name).toPath(), text);
    }
}
