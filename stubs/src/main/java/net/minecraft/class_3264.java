// Stand-in for Minecraft's ResourceType (intermediary class_3264): client resources (assets) or server data.
package net.minecraft;

public enum class_3264 {
    /** CLIENT_RESOURCES */ field_14188("assets"),
    /** SERVER_DATA */ field_14190("data");

    private final String directory;

    class_3264(String directory) {
        this.directory = directory;
    }

    /** getDirectory() */
    public String method_14413() {
        return directory;
    }
}
