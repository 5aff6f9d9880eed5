package com.fenrazo.firedata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under AppHost and drives it with commands read from standard
 * input, one a line: type <view id> <text>, click <view id or visible text>, back, wait <seconds>.
 * It prints each screen that comes to the top, each dialog and each toast, and stops the app at
 * the end of input. scripts/start.sh runs it against the stubs/ server; surefire leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShell {
    private static final String END = "";

    @Test
    public void run() throws InterruptedException {
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        lines.add(line.trim());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        AppHost host = new AppHost(System.out);
        host.launch();
        for (String line = lines.poll(); line != END; line = lines.poll()) {
            if (line == null) {
                host.run(10);
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "click":
                        host.click(line.substring("click".length()).trim());
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.run((long) (Double.parseDouble(words[1]) * 1000));
                        break;
                    default:
                        System.out.println("unknown command; use type, click, back or wait");
                }
                host.run(300);
            } catch (AssertionError | RuntimeException e) {
                System.out.println("failed: " + e.getMessage());
            }
            host.showScreen();
        }
        host.stop();
    }
}
