/*
 * Runs a Host over a world folder as a console loop: each standard-input line goes to Host.run,
 * and any non-empty reply is printed until the host stops running or input ends; quit is then
 * called.
 */
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** Console host: world folder from args[0] (default run/), then one input line at a time from standard input. */
public final class Main {
    public static void main(String[] args) throws IOException {
        Host host = Host.start(Path.of(args.length > 0 ? args[0] : "run"));
        // Running an empty line before any input is read yields the welcome text.
        String welcome = host.run("");
        if (!welcome.isEmpty()) System.out.println(welcome);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; host.isRunning() && (line = in.readLine()) != null; ) {
            String out;
            try {
                // A RuntimeException from one line is printed and turned into an Error reply, so
                // the loop continues.
                out = host.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = "Error: " + e;
            }
            if (!out.isEmpty()) System.out.println(out);
        }
        host.quit();
    }
}
