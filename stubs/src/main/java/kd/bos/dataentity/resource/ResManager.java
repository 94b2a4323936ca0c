// Stand-in for the BOS platform class kd.bos.dataentity.resource.ResManager: gives the text itself, its args filled
// in; it keeps no translations.
package kd.bos.dataentity.resource;

public final class ResManager {
    private ResManager() {
    }

    public static String loadKDString(String text, String resourceId, String projectName, Object... args) {
        return String.format(text, args);
    }
}
