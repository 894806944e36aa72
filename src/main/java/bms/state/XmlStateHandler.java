/*
 * Stores and restores the engine as one XML file named engine_hydra.xml, placed in the given
 * directory or in the working directory when none is given. Loading unmarshals a BoatHouse and
 * attaches this handler to it, so later saves go back to the same path.
 */
package bms.state;

import bms.engine.BoatHouse;
import bms.xml.loader.XmlHandler;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlTransient;

import spec.BHEngine;

@XmlTransient
public class XmlStateHandler implements StateHandler{

    private static final String ENGINE_FILE_NAME = "engine_hydra.xml";
    private final String enginePath;

    public XmlStateHandler(String directoryPath) {
        if (directoryPath == null || directoryPath.isEmpty()){
            enginePath = ENGINE_FILE_NAME;
        }

        else {
            // For the directory "data" this gives data/engine_hydra.xml where the separator is /.
            enginePath = directoryPath + File.separator + ENGINE_FILE_NAME;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BHEngine loadState() throws JAXBException{
        BoatHouse boatHouse = (BoatHouse) XmlHandler.unMarshalFromFile(enginePath, BoatHouse.class);
        boatHouse.setStateHandler(this);
        return boatHouse;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveState(BHEngine boatHouse) {
        XmlHandler.doSaveToFile(boatHouse, enginePath, BoatHouse.class);
    }
}
