// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** plugin.yml as read from a plugin's jar. */
public class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    public String getName() {
        return (String) map.get("name");
    }

    public String getMain() {
        return (String) map.get("main");
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public String getWebsite() {
        return (String) map.get("website");
    }

    public List<String> getAuthors() {
        return list("authors");
    }

    public List<String> getDepend() {
        return list("depend");
    }

    public List<String> getSoftDepend() {
        return list("softdepend");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) map.get("commands");
    }

    /** Each permission node with its settings; in Bukkit this is a list of Permission objects. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getPermissions() {
        return (Map<String, Map<String, Object>>) map.get("permissions");
    }

    @SuppressWarnings("unchecked")
    private List<String> list(String key) {
        Object value = map.get(key);
        return value == null ? new ArrayList<String>() : (List<String>) value;
    }
}
