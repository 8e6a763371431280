/*
 * Declares an empty public class in the view package, without members.
 */
package selvaza.vojtech.ftpclient.view;

public class PdfView {
}
