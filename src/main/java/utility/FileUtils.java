package utility;

import exception.mandatory.field.EmptyMandatoryFieldException;
import exception.xml.MissingXMLException;
import exception.xml.WrongFileTypeException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The Class FileUtils.
 *
 */
public class FileUtils {

  /**
   * Returns the file content in a string.
   *
   * @param filePath path of the file.
   * @return a string containing the file content
   * @throws IOException Signals that an I/O exception has occurred.
   */
  public static String getFileContent(String filePath) throws IOException {
    // The whole file is read into memory and decoded with the platform default charset.
    return new String(Files.readAllBytes(Paths.get(filePath)));
  }

  /**
   * Write string content to the file in the given path.
   *
   * @param filePath the file path
   * @param str the string to write in the file
   * @throws IOException Signals that an I/O exception has occurred.
   */
  public static void writeStringToFile(String filePath, String str) throws IOException {
    // FileWriter truncates an existing file and uses the platform default charset.
    // Try-with-resources flushes and closes the writer even when write fails.
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
      writer.write(str);
    }
  }

  /**
   * Checks format of the path before loading xml.
   *
   * @param xmlPath the xml path
   */
  public static void checkBeforeLoadingXml(String xmlPath) {
    if (xmlPath == null) {
      throw new EmptyMandatoryFieldException("Xml Path");
    }
    // The extension check ignores case, so FILE.XML passes. An empty path fails here.
    if (!xmlPath.toLowerCase().endsWith(".xml")) {
      throw new WrongFileTypeException("xml");
    }

    File f = new File(xmlPath);

    if (!f.exists()) {
      throw new MissingXMLException(xmlPath);
    }
  }
}
