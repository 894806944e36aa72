/*
 * Unchecked exception that stores an XML path but reports a fixed message; callers who need the
 * path must read it through getXmlPath.
 */
package exception.xml;

public class MissingXMLException extends RuntimeException {

    private final String xmlPath;

    public MissingXMLException(String xmlPath) {
        this.xmlPath = xmlPath;
    }

    public String getXmlPath() {
        return xmlPath;
    }

    @Override
    public String getMessage() {
        return "Could not locate the specified xml";
    }
}
