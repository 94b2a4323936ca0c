// Stand-in for the BOS platform class kd.bos.dataentity.utils.StringUtils: commons-lang3's StringUtils and
// isJavaIdentifier.
package kd.bos.dataentity.utils;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
    public static boolean isJavaIdentifier(String name) {
        if (isEmpty(name) || !Character.isJavaIdentifierStart(name.charAt(0))) {
            return false;
        }
        return name.chars().allMatch(Character::isJavaIdentifierPart);
    }
}
