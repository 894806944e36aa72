/*
 * Keeps the ids of online users in login order. Logging in again with an id that is already
 * present throws, naming the email. A null id is ignored, and signing out an absent id does
 * nothing.
 */
package bms.user;

import exception.user.UserIsAlreadyLoggedIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public class UserCollection {
    private final Set<String> onlineUsers = new LinkedHashSet<>();

    public void login(String userId, String email) {
        if (userId != null) {
            if (onlineUsers.contains(userId)){
                throw new UserIsAlreadyLoggedIn(email);
            }
            onlineUsers.add(userId);
        }
    }

    public void signOut(String userId) {
        onlineUsers.remove(userId);
    }

    public List<String> getUsers() {
        // Returns a read-only snapshot, so later logins and sign-outs don't show in it.
        return Collections.unmodifiableList(new ArrayList<>(onlineUsers));
    }
}
