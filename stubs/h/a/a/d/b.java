/*
 * Stand-in for unidentified outside code (h.a.a.d.b): the display form of a saved file name.
 */
package h.a.a.d;

public class b {

    /**
     * The last path segment of fileName; null gives "".
     */
    public static String a(String fileName) {
        if (fileName == null) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf('/') + 1);
    }
}
