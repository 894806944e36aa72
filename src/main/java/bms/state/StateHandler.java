package bms.state;

import javax.xml.bind.JAXBException;

import spec.BHEngine;

/**
 * Implementations load and save the engine against the same source, so a saved engine can be
 * loaded back later.
 */
public interface StateHandler {
    /**
     * Method that can load the BHEngine from its corresponding source (XML, DB etc)
     * @throws JAXBException - exception thrown in case there are any XML binding errors. Can be ignored
     * in DB implementations
     * @return - the loaded BHEngine
     */
    BHEngine loadState() throws JAXBException;

    /**
     * Method that saves the current state of the BHEngine to its corresponding source
     */
    void saveState(BHEngine engine);
}
