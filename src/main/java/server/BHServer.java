/*
 * Runs a socket server that gives each accepted connection its own thread. Each thread reads
 * serialized Command objects, executes each one against a single shared engine, and writes back
 * either the result or the exception it raised. Commands run one at a time because every execution
 * locks the engine. A connection lasts until the client closes its stream or an I/O or class error
 * ends it.
 */
package server;

import bms.engine.BoatHouseFactory;

import constants.Constants;

import dto.Command;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Optional;

import javax.xml.bind.JAXBException;

import spec.BHEngine;

import utility.Utils;

public class BHServer {

    /**
     * Deserialization is limited to classes directly in package dto, any class under package type,
     * and classes in java.lang, java.util and java.time. The final !* rejects every other class.
     */
    private static final ObjectInputFilter COMMAND_FILTER =
            ObjectInputFilter.Config.createFilter("dto.*;type.**;java.lang.*;java.util.*;java.time.*;!*");

    public static void main(String[] args) throws IOException, JAXBException {
        String host = Optional.ofNullable(Utils.getArgByTag(args, Constants.HOST_TAG)).orElse(Constants.DEFAULT_HOST);
        int port = Optional.ofNullable(Utils.getArgByTag(args, Constants.PORT_TAG)).map(Integer::parseInt)
                .orElse(Constants.DEFAULT_PORT);

        BHEngine engine = BoatHouseFactory.create("");

        // A backlog of 0 lets the socket use its default queue length.
        try (ServerSocket serverSocket = new ServerSocket(port, 0, InetAddress.getByName(host))) {
            System.out.println("Boathouse server listening on " + host + ":" + port);
            while (true) {
                Socket client = serverSocket.accept();
                new Thread(() -> serve(client, engine)).start();
            }
        }
    }

    private static void serve(Socket client, BHEngine engine) {
        // The output stream is created first because the ObjectInputStream constructor blocks
        // until it reads the peer's stream header. Opening input first on both ends would stall.
        try (Socket socket = client;
             ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
             ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
            in.setObjectInputFilter(COMMAND_FILTER);
            while (true) {
                Command cmd = (Command) in.readObject();
                System.out.println(cmd);
                out.writeObject(execute(cmd, engine));
                out.flush();
                // Reset drops the stream's record of objects already sent. A DTO that changed
                // since an earlier reply is then written again in full, not as a reference to the
                // old copy.
                out.reset();
            }
        } catch (EOFException e) {
            // the client closed the connection
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static Object execute(Command cmd, BHEngine engine) {
        synchronized (engine) {
            try {
                return cmd.execute(engine);
            } catch (JAXBException e) {
                // the linked stream error does not serialize
                return new JAXBException(e.toString());
            } catch (Exception e) {
                // Any other exception goes back to the client as the reply, and the connection
                // stays open.
                return e;
            }
        }
    }
}
