package type.xml.type;

import type.action.type.ActionType;

/**
 * The Enum XmlFileType.
 *
 * <p>
 * Possible types of xml file data.
 */
public enum XmlFileType {
  /**
   * Each file type maps to its own load action and export action. A new constant must implement
   * both abstract methods, or the enum does not compile.
   */
  MEMBERS {
    @Override
    public ActionType getLoadActionType() {
      return ActionType.LOAD_MEMBERS_XML;
    }

    @Override
    public ActionType getExportActionType() {
      return ActionType.EXPORT_TO_MEMBERS_XML_STRING;
    }
  },
  BOATS {
    @Override
    public ActionType getLoadActionType() {
      return ActionType.LOAD_BOATS_XML;
    }

    @Override
    public ActionType getExportActionType() {
      return ActionType.EXPORT_TO_BOATS_XML_STRING;
    }
  },
  ACTIVITIES {
    @Override
    public ActionType getLoadActionType() {
      return ActionType.LOAD_ACTIVITIES_XML;
    }

    @Override
    public ActionType getExportActionType() {
      return ActionType.EXPORT_TO_ACTIVITIES_XML_STRING;
    }
  };

  /**
   * Gets the load action type from xml file of the given type.
   *
   * @return the load action type
   */
  public abstract ActionType getLoadActionType();

  /**
   * Gets the export action type to xml file of the given type.
   *
   * @return the export action type
   */
  public abstract ActionType getExportActionType();
}
