/*
 * Keeps one shared engine for the whole process. On first use, or when RE_CREATE is asked for, it
 * loads the engine from the XML state in the given directory. If that XML is missing, it builds an
 * empty engine bound to a state handler for the same directory.
 */
package bms.engine;

import bms.state.XmlStateHandler;

import exception.xml.MissingXMLException;

import javax.xml.bind.JAXBException;

import spec.BHEngine;

import type.engine.creation.type.EngineCreationType;

public class BoatHouseFactory
{
    /**
     * Shared by all calls. Once this is set, a CREATE_IF_MISSING call returns it unchanged,
     * whatever directory it is given.
     */
    private static BHEngine boatHouse;

    /**
     * Try to create a boatHouse from given xml directory, if the xml is missing then the
     * boatHouse is created empty with the given XmlStatehandler.
     */
    public static BHEngine create(String directoryPath) throws JAXBException
    {
        return create(directoryPath, EngineCreationType.CREATE_IF_MISSING);
    }

    public static BHEngine create(String directoryPath, EngineCreationType creationType) throws JAXBException
    {
        if (boatHouse == null || creationType == EngineCreationType.RE_CREATE)
        {
            try
            {
                boatHouse = new XmlStateHandler(directoryPath).loadState();
            }
            catch (MissingXMLException e)
            {
                // createClean assigns boatHouse itself, so the return below hands back the empty
                // engine; a JAXBException still propagates to the caller.
                createClean(directoryPath);
            }
        }

        return boatHouse;
    }

    public static BHEngine createClean(String directoryPath)
    {
        BoatHouse cleanBoatHouse = new BoatHouse();
        cleanBoatHouse.setStateHandler(new XmlStateHandler(directoryPath));

        boatHouse = cleanBoatHouse;

        return boatHouse;
    }
}
