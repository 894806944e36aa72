/*
 * Tests exporting the club to XML strings and loading them back. For every XmlFileType, an export
 * loaded with REPLACE must report no errors and export identically again, and non-default member,
 * boat and window fields must survive the round trip. With APPEND, items that cannot be added are
 * reported in the returned map while the other items are still loaded. Input that is not XML
 * throws JAXBException and leaves existing data in place, and an activity list with no entries is
 * refused.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dto.BHMemberDTO;
import dto.ClubInfoDTO;

import exception.duplicated.field.DuplicateActivityException;
import exception.duplicated.field.DuplicateFieldException;
import exception.xml.EmptyActivityListException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;
import type.member.experience.Experience;
import type.member.type.MemberType;
import type.xml.method.XmlLoadMethod;
import type.xml.type.XmlFileType;

class XmlTest extends ClubFixture {

    @Test
    void exportedXmlLoadsBackTheSameClub() throws Exception {
        addMember("m1", MemberType.MANAGER);
        addMember("m2");
        // Fields are set away from their defaults so the round trip has to carry phone,
        // experience, the wide flag and a window's boat type.
        run(ActionType.UPDATE_MEMBER_PHONE, "m2", "054-1234567");
        run(ActionType.UPDATE_MEMBER_EXPERIENCE, "m2", Experience.ADVANCED);
        addBoat("b1", BHBoatType.COXED_FOUR);
        addBoat("b2", BHBoatType.SINGLE);
        run(ActionType.UPDATE_BOAT_IS_WIDE, "b2", true);
        run(ActionType.ADD_WINDOW, WindowsTest.window("morning", 6, 8, BHBoatType.SINGLE));
        run(ActionType.ADD_WINDOW, WindowsTest.window("evening", 18, 20, null));

        // Each XmlFileType supplies both the action that exports it and the action that loads it.
        for (XmlFileType fileType : XmlFileType.values()) {
            String exported = (String) run(fileType.getExportActionType());
            // An empty map means no item failed to load.
            assertEquals(Map.of(), run(fileType.getLoadActionType(), exported, XmlLoadMethod.REPLACE));
            assertEquals(exported, run(fileType.getExportActionType()));
        }
        BHMemberDTO m2 = (BHMemberDTO) run(ActionType.GET_MEMBER_BY_ID, "m2");
        assertEquals(List.of("054-1234567", Experience.ADVANCED, MemberType.USER),
                List.of(m2.getPhone(), m2.getExperience(), m2.getMemberType()));
        assertEquals(2, ((List<?>) run(ActionType.FIND_BOATS, null, null, null, true, true)).size());
        assertEquals(2, ((List<?>) run(ActionType.GET_WINDOWS)).size());
    }

    @Test
    void appendReportsWhatItCouldNotLoad() throws Exception {
        addMember("m1");
        addBoat("b1", BHBoatType.SINGLE);
        run(ActionType.ADD_WINDOW, WindowsTest.window("morning", 6, 8, null));
        String members = (String) run(ActionType.EXPORT_TO_MEMBERS_XML_STRING);
        String boats = (String) run(ActionType.EXPORT_TO_BOATS_XML_STRING);
        String activities = (String) run(ActionType.EXPORT_TO_ACTIVITIES_XML_STRING);

        Map<?, ?> memberErrors = (Map<?, ?>) run(ActionType.LOAD_MEMBERS_XML,
                members.replace("</members>", "<member id=\"m2\"><name>new</name><level>BEGINNER</level>"
                        + "<email>m2@club.org</email><password>pw</password></member></members>"), XmlLoadMethod.APPEND);
        // Only m1, already present, is reported, with a DuplicateFieldException, while m2 is still
        // loaded.
        assertEquals(Set.of("m1"), memberErrors.keySet());
        assertInstanceOf(DuplicateFieldException.class, memberErrors.get("m1"));
        assertEquals("new", ((BHMemberDTO) run(ActionType.GET_MEMBER_BY_ID, "m2")).getName());
        assertEquals(Set.of("b1"), ((Map<?, ?>) run(ActionType.LOAD_BOATS_XML, boats, XmlLoadMethod.APPEND)).keySet());
        // Only the type of the first reported error is checked, since this map's keys are not
        // asserted.
        assertInstanceOf(DuplicateActivityException.class,
                ((Map<?, ?>) run(ActionType.LOAD_ACTIVITIES_XML, activities, XmlLoadMethod.APPEND)).values().iterator().next());
        String noEndTimes = "<activities><timeframe><name>a</name><startTime>06:00</startTime></timeframe>"
                + "<timeframe><name>b</name><startTime>07:00</startTime></timeframe></activities>";
        // Both timeframes lack an endTime, and the returned map has two entries.
        assertEquals(2, ((Map<?, ?>) run(ActionType.LOAD_ACTIVITIES_XML, noEndTimes, XmlLoadMethod.APPEND)).size());
    }

    @Test
    void badXmlIsRefused() throws Exception {
        addMember("m1");
        addBoat("b1", BHBoatType.SINGLE);
        // Input that is not XML throws JAXBException under both APPEND and REPLACE.
        assertThrows(JAXBException.class, () -> run(ActionType.LOAD_BOATS_XML, "boats", XmlLoadMethod.APPEND));
        assertThrows(JAXBException.class, () -> run(ActionType.LOAD_MEMBERS_XML, "members", XmlLoadMethod.REPLACE));
        assertThrows(JAXBException.class, () -> run(ActionType.LOAD_BOATS_XML, "boats", XmlLoadMethod.REPLACE));
        ClubInfoDTO kept = (ClubInfoDTO) run(ActionType.GET_CLUB_INFO);
        // One member and one boat remain, so the failed REPLACE loads did not clear existing data.
        assertEquals(List.of(1, 1), List.of(kept.getNumOfMembers(), kept.getNumOfBoats()));
        // Well-formed XML with no activities throws EmptyActivityListException instead of
        // JAXBException.
        assertThrows(EmptyActivityListException.class,
                () -> run(ActionType.LOAD_ACTIVITIES_XML, "<activities/>", XmlLoadMethod.REPLACE));
    }
}
