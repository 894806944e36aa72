package bms.xml.loader;

import bms.generated.activity.Activities;
import bms.generated.activity.Timeframe;
import bms.generated.boats.Boat;
import bms.generated.boats.Boats;
import bms.generated.boats.ObjectFactory;
import bms.generated.members.Member;
import bms.generated.members.Members;

import exception.xml.FailedToSaveXmlException;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import utility.FileUtils;

/**
 * Static helpers convert JAXB-bound objects to and from files and strings. The instance methods
 * wrap the generated boat, activity and member root collections.
 */
@XmlTransient
public class XmlHandler {

    /**
     * Save a WORKING Object to a file, with its class, that is annotated as an xml root element
     * and is binded-able.
     *
     * @param obj      the object that is going to be saved
     * @param filePath the file path of the xml-file
     * @throws FailedToSaveXmlException thrown in place of the underlying JAXBException
     *                       in order to be handled in calling methods
     */
    public static void doSaveToFile(Object obj, String filePath, Class<?> theClass) {
        // The checked JAXBException is swapped for FailedToSaveXmlException so save callers need
        // not declare it; the stack trace is still printed to standard error.
        try {
            saveToFile(obj, filePath, theClass);
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new FailedToSaveXmlException();
        }
    }

    /**
     * Save a WORKING Object to a file, with its class, that is annotated as an xml root element
     * and is binded-able.
     *
     * @param obj      the object that is going to be saved
     * @param filePath the file path of the xml-file
     * @throws JAXBException type of the exception that is propagated to the caller
     *                       to be handled
     */
    private static void saveToFile(Object obj, String filePath, Class<?> theClass) throws JAXBException {

        // A new context is built on every call for theClass alone, so obj must be something that
        // context can marshal.
        JAXBContext context = JAXBContext.newInstance(theClass);
        Marshaller marshaller = context.createMarshaller();

        // use more constructive format on the xml file...
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

        // save the file
        marshaller.marshal(obj, new File(filePath));

    }

    /**
     * Convert an Object into its xml string representation
     *
     * @param obj - the object to be converted into xml format
     * @return - String in xml format
     */
    public static String marshalToXmlString(Object obj){
        StringWriter sw = new StringWriter();
        // JAXB.marshal reports binding failures as an unchecked DataBindingException, which is why
        // this method declares no checked exception.
        JAXB.marshal(obj,sw);
        return sw.toString();
    }

    /**
     *  UnMarshal an object from its corresponding xml string
     *
     * @param xmlString - string in xml format that is going to be turned into an instance of the implementation
     *                  that is passed as parameter as well
     * @param theClass - classImpl of the object that is going to be / is the result of the unmarshaling procedure
     * @return - java object that is the result of the unmarshalling procedure
     * @throws JAXBException - checked exception. Must be handled / rethrown in all upper layers
     */
    public static Object unMarshalFromXmlString(String xmlString, Class<?> theClass) throws JAXBException {
        JAXBContext jaxbContext = JAXBContext.newInstance(theClass);
        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        StringReader reader = new StringReader(xmlString);

        // parse without DTDs and external entities
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try {
            // The factory settings apply only because the reader comes from this factory; passing
            // the StringReader straight to the unmarshaller would not use them.
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(reader);
            return jaxbUnmarshaller.unmarshal(xmlReader);
        } catch (XMLStreamException e) {
            // Stream errors are wrapped so that callers handle a single JAXBException type.
            throw new JAXBException(e);
        }
    }

    /**
     *  Static method that loads an xml file and
     *  unmarshalls it, turning it to a java object.
     *
     * @param xmlPath - path of the file to be read
     * @param theClass - classImpl implementation that is the result of the unmarshalling process
     * @return - the main object that is produced by unmarshalling the xml hierarchy. This method
     * does not perform any type safety validations to the created object. Its the user's responsibility to take care of these
     *
     * @throws JAXBException - throws JAXBException if xml file is corrupted and cannot be unmarshalled....
     */
    public static Object unMarshalFromFile(String xmlPath, Class<?> theClass) throws JAXBException {

        // The file checks run before any JAXB work is done on the path.
        FileUtils.checkBeforeLoadingXml(xmlPath);

        JAXBContext jaxbContext = JAXBContext.newInstance(theClass);
        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

        return jaxbUnmarshaller.unmarshal(new File(xmlPath));
    }

    /**
     *  After acquiring a string representation of the xml document that holds the Boat Data,
     *  this method is responsible for unmarshalling it to an Object that will be used in the
     *  rest of the application
     *
     * @param xmlString - xml document holding the boat data.
     * @return - List of Xml boat objects, in which the acquired data will be loaded.
     * @throws JAXBException - rethrown exception from the methods it delegates the work.
     */
    public List<Boat>loadBoatsXML(String xmlString) throws JAXBException {
        // The cast holds only when the string's root element binds to Boats; any other root throws
        // ClassCastException.
        Boats boats = (Boats) XmlHandler.unMarshalFromXmlString(xmlString, Boats.class);

        return boats.getBoat();
    }

    public String saveBoatsToXMLString(List<Boat> xmlBoats){
        // The boats are placed inside a generated Boats root so the output has the shape that
        // loadBoatsXML reads back.
        ObjectFactory objFactory = new ObjectFactory();

        Boats xmlBoatCollection = objFactory.createBoats();
        xmlBoatCollection.getBoat().addAll(xmlBoats);

        return marshalToXmlString(xmlBoatCollection);
    }

    public List<Timeframe> loadActivitiesXML(String xmlString) throws JAXBException{
        // The cast holds only when the root element binds to Activities.
        Activities activityList = (Activities) XmlHandler.unMarshalFromXmlString(xmlString, Activities.class);

        return activityList.getTimeframe();
    }

    public String saveActivitiesToXMLString(List<Timeframe> xmlFrames){
        // This name is fully qualified because each generated package has its own ObjectFactory
        // and the boats one is the import.
        bms.generated.activity.ObjectFactory objFactory = new bms.generated.activity.ObjectFactory();

        Activities xmlActivitiesCollection = objFactory.createActivities();
        xmlActivitiesCollection.getTimeframe().addAll(xmlFrames);


        return marshalToXmlString(xmlActivitiesCollection);
    }

    public List<Member> loadMembersXML(String xmlString) throws JAXBException{
        // The cast holds only when the root element binds to Members.
        Members members = (Members) XmlHandler.unMarshalFromXmlString(xmlString, Members.class);

        return members.getMember();
    }

    public String saveMembersToXMLString(List<Member> xmlMembers){
        // Fully qualified for the same reason as the activity factory.
        bms.generated.members.ObjectFactory objFactory = new bms.generated.members.ObjectFactory();

        Members xmlMemberCollection = objFactory.createMembers();
        xmlMemberCollection.getMember().addAll(xmlMembers);


        return marshalToXmlString(xmlMemberCollection);
    }

}
