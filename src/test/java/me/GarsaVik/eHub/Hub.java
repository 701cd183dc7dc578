package me.GarsaVik.eHub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/**
 * The stand-in server with eHub loaded from the class path, in a new folder, as the README's
 * start command runs it.
 */
class Hub {
    private final File folder = Files.createTempDirectory("ehub").toFile();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final StandInServer server;
    final String startLog;

    /** Each setting, "path=value", is written into config.yml before eHub starts. */
    Hub(String... settings) throws Exception {
        if (settings.length > 0) {
            file("config.yml").getParentFile().mkdirs();
            Files.copy(getClass().getResourceAsStream("/config.yml"), file("config.yml").toPath());
            for (String setting : settings) {
                String[] pathAndValue = setting.split("=", 2);
                edit("config.yml", pathAndValue[0], new Yaml().load(pathAndValue[1]));
            }
        }
        server = new StandInServer(folder, new PrintStream(out, true, "UTF-8"));
        server.loadPlugin(getClass().getClassLoader());
        startLog = take();
    }

    /** Runs console lines and returns what they printed, without colour codes. */
    String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        return take();
    }

    private String take() {
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
        out.reset();
        return text;
    }

    File file(String name) {
        return new File(folder, "plugins/eHub/" + name);
    }

    void edit(String name, String path, Object value) throws IOException {
        YamlConfiguration file = YamlConfiguration.loadConfiguration(file(name));
        file.set(path, value);
        file.save(file(name));
    }
}
