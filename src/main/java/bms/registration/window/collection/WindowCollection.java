/*
 * WindowCollection keeps registration windows, which are named activity timeframes with an
 * optional boat type, in a map keyed by id, with ids drawn from a counter whose first value is 1.
 * Windows arrive either one at a time from a DTO or in bulk from XML timeframes, and both paths go
 * through doAddWindow. That method rejects a window whose start time, end time and
 * case-insensitive name match an existing one. Name and time updates run the same duplicate test
 * while excluding the window being edited. A bulk load records per-entry failures instead of
 * stopping, and an export turns windows back into timeframes with HH:mm times.
 */
package bms.registration.window.collection;

import bms.generated.activity.BoatType;
import bms.generated.activity.ObjectFactory;
import bms.generated.activity.Timeframe;
import bms.registration.window.structure.RegistrationWindow;
import bms.xml.adapter.AtomicIntXmlAdapter;
import bms.xml.loader.XmlHandler;

import dto.RegistrationWindowDTO;

import exception.duplicated.field.DuplicateActivityException;
import exception.xml.EmptyActivityListException;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import type.boat.type.BHBoatType;
import type.xml.method.XmlLoadMethod;

@XmlAccessorType(XmlAccessType.FIELD)
public class WindowCollection {

    /**
     * A HashMap does not keep insertion order, so getWindows and the XML export list windows in no
     * defined order.
     */
    @XmlElement(name = "registrationWindow")
    private final Map<Integer, RegistrationWindow> windows = new HashMap<>();
    /**
     * The counter is persisted with the map, so ids keep rising after a reload. On a fresh
     * counter, addAndGet(1) yields 1.
     */
    @XmlJavaTypeAdapter(AtomicIntXmlAdapter.class)
    private final AtomicInteger idGenerator = new AtomicInteger(0);
    @XmlTransient
    private final XmlHandler xmlHandler = new XmlHandler();


    /**
     * The boat type is matched by enum constant name, so a BHBoatType name with no BoatType
     * counterpart makes valueOf throw IllegalArgumentException. A start time of 7:05 is written as
     * "07:05".
     */
    private static Timeframe windowToXmlWindow(RegistrationWindow window) {
        Timeframe xmlWindow = new ObjectFactory().createTimeframe();
        xmlWindow.setName(window.getActivityName());
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm");
        xmlWindow.setStartTime(window.getStartTime().format(timeFormatter));
        xmlWindow.setEndTime(window.getEndTime().format(timeFormatter));
        if (window.getBoatType() != null)
            xmlWindow.setBoatType(BoatType.valueOf(window.getBoatType().name()));
        return xmlWindow;
    }

    /**
     * A null DTO is ignored. The id is taken before the duplicate check, so a rejected duplicate
     * still consumes one: adds that succeed, fail, then succeed get ids 1 and 3.
     */
    public void addWindow(RegistrationWindowDTO window) {
        if (window == null)
            return;

        RegistrationWindow newWindow = new RegistrationWindow(idGenerator.addAndGet(1) /* start from 1 */,
                window.getActivityName(), window.getStartTime(), window.getEndTime(), window.getBoatType());
        doAddWindow(newWindow);
    }

    private void doAddWindow(RegistrationWindow window) {
        if (window == null)
            return;
        checkDuplicateAndThrow(null, window.getStartTime(), window.getEndTime(), window.getActivityName());
        windows.put(window.getId(), window);
    }

    public void updateWindowName(int windowId, String activityName) {
        RegistrationWindow locatedWindow = windows.get(windowId);
        if (locatedWindow != null) {
            // The window's own id is passed so that it is not reported as a duplicate of itself.
            checkDuplicateAndThrow(locatedWindow.getId(),
                    locatedWindow.getStartTime(), locatedWindow.getEndTime(), activityName);
            locatedWindow.setActivityName(activityName);
        }
    }

    public void updateWindowTimes(int windowId, LocalTime startTime, LocalTime endTime) {
        RegistrationWindow locatedWindow = windows.get(windowId);
        if (locatedWindow != null) {
            checkDuplicateAndThrow(locatedWindow.getId(), startTime, endTime,
                    locatedWindow.getActivityName());
            locatedWindow.setTimes(startTime, endTime);
        }
    }

    /**
     * Boat type is not part of the duplicate test, so this change is applied without checks.
     */
    public void updateBoatType(int windowId, BHBoatType boatType) {
        RegistrationWindow locatedWindow = windows.get(windowId);
        if (locatedWindow != null) {
            locatedWindow.setBoatType(boatType);
        }
    }

    /**
     * An unknown id is ignored.
     */
    public void deleteWindow(int windowId) {
        RegistrationWindow locatedWindow = windows.get(windowId);
        if (locatedWindow != null)
            windows.remove(locatedWindow.getId());
    }

    /**
     * A null or empty list throws before anything is cleared. REPLACE empties the map but not the
     * counter, so new ids continue from the last one issued. Each timeframe is tried on its own,
     * and failures are returned in input order, keyed by a DTO of the entry.
     */
    public Map<RegistrationWindowDTO, Exception> loadActivitiesXML(List<Timeframe> xmlWindows, XmlLoadMethod loadMethod) {
        Map<RegistrationWindowDTO, Exception> windowToException =
                new LinkedHashMap<>();
        if (xmlWindows == null || xmlWindows.isEmpty())
            throw new EmptyActivityListException();

        if (loadMethod == XmlLoadMethod.REPLACE)
            windows.clear();
        for (Timeframe xmlWindow : xmlWindows) {
            RegistrationWindow window = null;
            try {
                window = xmlActivityToRegistrationWindow(xmlWindow);

                doAddWindow(window);
            } catch (Exception e) {
                // When conversion fails, window is still null. The counter was already
                // incremented, because the id is the first constructor argument evaluated, so
                // idGenerator.get() gives the id that entry consumed; its times and boat type are
                // left null.
                windowToException.put
                        (window != null ? registrationWindowToDTO(window) :
                                new RegistrationWindowDTO(idGenerator.get(), xmlWindow.getName(), null, null, null), e);
            }
        }
        return windowToException;
    }

    public String exportToActivitiesXml() {
        List<Timeframe> xmlWindows = windows.values().stream()
                .map(WindowCollection::windowToXmlWindow)
                .collect(Collectors.toList());

        return xmlHandler.saveActivitiesToXMLString(xmlWindows);
    }

    public List<RegistrationWindowDTO> getWindows() {
        return windows.values().stream().map(this::registrationWindowToDTO).collect(Collectors.toList());
    }

    private void checkDuplicateAndThrow(Integer windowId, LocalTime startTime, LocalTime endTime, String activityName) {
        if (isDuplicateActivity(windowId, startTime, endTime, activityName))
            throw new DuplicateActivityException(activityName, startTime, endTime);
    }

    /**
     * A null windowId means a new window, and any match counts. Example: with "Morning"
     * 06:00–08:00 stored, "morning" 06:00–08:00 is a duplicate, while "morning" 06:00–08:30 is
     * not.
     */
    private boolean isDuplicateActivity(Integer windowId, LocalTime startTime, LocalTime endTime, String activityName) {
        return windows.values().stream().anyMatch(w ->
                w.getStartTime().equals(startTime)
                        && w.getEndTime().equals(endTime)
                        && w.getActivityName().equalsIgnoreCase(activityName)
                        && (windowId==null || w.getId() != windowId));
    }

    private RegistrationWindowDTO registrationWindowToDTO(RegistrationWindow window) {
        RegistrationWindowDTO windowAsDTO = null;
        if (window != null)
            windowAsDTO = new RegistrationWindowDTO(window.getId(),
                    window.getActivityName(), window.getStartTime(), window.getEndTime(),
                    window.getBoatType());
        return windowAsDTO;
    }

    /**
     * The name is lowercased, and missing times or boat type become null. The "HH:mm" pattern
     * needs a two-digit hour, so "6:00" throws DateTimeParseException, which loadActivitiesXML
     * records as a failure for that entry.
     */
    private RegistrationWindow xmlActivityToRegistrationWindow(Timeframe timeframe) {
        return new RegistrationWindow(
                idGenerator.addAndGet(1) /* start from 1 */,
                timeframe.getName().toLowerCase(),
                (timeframe.getStartTime() != null) ? LocalTime.parse(timeframe.getStartTime(),
                        DateTimeFormatter.ofPattern("HH:mm")) : null,
                (timeframe.getEndTime() != null) ? LocalTime.parse(timeframe.getEndTime(),
                        DateTimeFormatter.ofPattern("HH:mm")) : null,
                (timeframe.getBoatType() != null) ? BHBoatType.valueOf(timeframe.getBoatType().name()) : null);
    }


    /**
     * The count covers all windows currently stored.
     */
    public int getNumOfActivities() {
        return windows.size();
    }
}
