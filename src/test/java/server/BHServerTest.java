/*
 * Runs BHServer's main on a background thread against an engine created in a temporary folder,
 * then talks to it over a local socket with Java object streams. Each Command sent gets exactly
 * one object back: the action's result, or the exception object itself when the action fails, so
 * the test checks failures with assertInstanceOf rather than assertThrows. Only the final command,
 * which carries an object of an unexpected class, makes the client side throw an IOException.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bms.engine.BoatHouseFactory;

import dto.BHMemberDTO;
import dto.ClubInfoDTO;
import dto.Command;

import exception.user.UserDoesNotExist;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.time.LocalDateTime;

import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import type.action.type.ActionType;
import type.member.experience.Experience;
import type.member.type.MemberType;
import type.xml.method.XmlLoadMethod;

class BHServerTest {

    @TempDir
    Path folder;

    @Test
    void servesCommandsOverASocket() throws Exception {
        int port;
        // Binding to port 0 makes the system pick a free port; the probe socket is closed so the
        // server can bind that port.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // the server's engine is the factory's one, kept here in a temporary folder
        BoatHouseFactory.createClean(folder.toString());
        Thread server = new Thread(() -> {
            try {
                BHServer.main(new String[]{"--host=127.0.0.1", "--port=" + port});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A daemon thread does not keep the JVM alive, so the server never has to be stopped after
        // the test.
        server.setDaemon(true);
        server.start();

        // The ObjectOutputStream is created first because the ObjectInputStream constructor blocks
        // until it reads the peer's stream header; creating input streams first on both ends would
        // deadlock.
        try (Socket socket = connect(port);
             ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
             ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
            BHMemberDTO member = new BHMemberDTO("m1", "Dana", 40, Experience.ADVANCED, LocalDateTime.now(), null,
                    null, "dana@club.org", "secret", false, null, MemberType.USER, null);

            // A successful ADD_MEMBER replies with null.
            assertEquals(null, send(out, in, new Command(ActionType.ADD_MEMBER, member)));
            BHMemberDTO signedIn = (BHMemberDTO) send(out, in, new Command(ActionType.LOGIN, "dana@club.org", "secret"));
            assertEquals("m1", signedIn.getId());
            // A wrong password returns a UserDoesNotExist object as the reply instead of breaking
            // the connection.
            assertInstanceOf(UserDoesNotExist.class,
                    send(out, in, new Command(ActionType.LOGIN, "dana@club.org", "wrong")));
            JAXBException notXml = assertInstanceOf(JAXBException.class,
                    send(out, in, new Command(ActionType.LOAD_MEMBERS_XML, "not xml", XmlLoadMethod.APPEND)));
            assertTrue(notXml.getMessage().contains("Content is not allowed in prolog"));
            // The failed XML load left the club with just the one member.
            assertEquals(1, ((ClubInfoDTO) send(out, in, new Command(ActionType.GET_CLUB_INFO))).getNumOfMembers());
            // a command carrying a class that no command uses is refused, and the connection closed
            assertThrows(IOException.class, () -> send(out, in, new Command(ActionType.GET_CLUB_INFO, new File("x"))));
        }
    }

    private static Socket connect(int port) throws InterruptedException {
        // Tries attempts 0 through 50, 51 in all, 100 ms apart, about five seconds, then fails
        // with the last connection error as the cause.
        for (int attempt = 0; ; attempt++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (IOException e) {
                if (attempt == 50) {
                    throw new IllegalStateException("server did not start", e);
                }
                Thread.sleep(100);
            }
        }
    }

    private static Object send(ObjectOutputStream out, ObjectInputStream in, Command cmd) throws Exception {
        out.writeObject(cmd);
        // Flushing pushes the command out of the stream's buffer before the blocking read waits
        // for the reply.
        out.flush();
        return in.readObject();
    }
}
