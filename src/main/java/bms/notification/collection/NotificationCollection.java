package bms.notification.collection;

import bms.notification.structure.Notification;

import dto.NotificationDTO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlTransient;

/**
 * The collection is excluded from JAXB binding.
 */
@XmlTransient
public class NotificationCollection {
	/**
	 * Each user holds separate Notification objects, so read state is tracked per user.
	 */
	private final Map<String, List<Notification>> userToNotifications;
	private final AtomicInteger idGenerator;

	public NotificationCollection() {
		this.userToNotifications = new HashMap<>();
		this.idGenerator = new AtomicInteger(0);
	}

	private static NotificationDTO notificationToDTO(Notification notification) {
		NotificationDTO result = null;
		if (notification != null) {
			result = new NotificationDTO(
					notification.getId(), notification.getDateTime(), notification.isAutomatic(),
					notification.getAction(), notification.getRequestId(), notification.getTitle(), notification.getText(),
					notification.getUserId(), notification.isRead()
			);
		}
		return result;
	}

	public void addNotification(NotificationDTO notification, List<String> users) {
		// All copies sent in one call share a single id, and ids start at 1. If a user appears
		// twice in users, they get two entries with the same id.
		int notificationId = idGenerator.addAndGet(1);
		for (String userId : users) {
			var newNotification = new Notification(
					notificationId, notification.isAutomatic(), notification.getAction(), notification.getRequestId(),
					notification.getTitle(), notification.getText(), notification.getUserId()
			);
			if (userToNotifications.containsKey(userId)) {
				userToNotifications.get(userId).add(newNotification);
			} else {
				List<Notification> notifications = new ArrayList<>();
				notifications.add(newNotification);
				userToNotifications.put(userId, notifications);
			}
		}
	}

	/**
	 * Every entry in the user's list with this id is removed. Null arguments or an unknown user do
	 * nothing.
	 */
	public void removeNotification(String userId, Integer notificationId) {
		if (userId != null && notificationId != null) {
			List<Notification> userNotifications = userToNotifications.get(userId);
			if (userNotifications != null) {
				userNotifications.removeIf(n -> n.getId() == notificationId.intValue());
			}
		}
	}

	/**
	 * Fetching a notification marks it read. This returns null when the arguments are null or no
	 * match exists.
	 */
	public NotificationDTO getUserNotification(String userId, Integer notificationId) {
		if (userId != null && notificationId != null) {
			List<Notification> userNotifications = userToNotifications.get(userId);
			Notification locatedNotification = null;
			if (userNotifications != null) {
				locatedNotification = userNotifications.stream()
						.filter(n -> notificationId.equals(n.getId()))
						.findFirst()
						.orElse(null);
				if (locatedNotification != null) {
					locatedNotification.setRead(true);
				}
			}
			return notificationToDTO(locatedNotification);
		}
		return null;
	}

	/**
	 * This returns the user's notifications oldest first, then drops the automatic ones so each is
	 * delivered once; manual ones stay. An unknown user gets an immutable empty list.
	 */
	public List<NotificationDTO> pullNotifications(String userId) {
		List<Notification> userNotifications = userToNotifications.get(userId);
		List<NotificationDTO> result = Collections.emptyList();
		if (userNotifications != null) {
			result = userNotifications.stream()
					.map(NotificationCollection::notificationToDTO)
					.sorted(Comparator.comparing(NotificationDTO::getDateTime))
					.collect(Collectors.toList());
			userNotifications.removeIf(Notification::isAutomatic);
		}
		return result;
	}

	/**
	 * A null notificationUserId or date matches any value. The date is compared by calendar day
	 * only.
	 */
	public List<NotificationDTO> findManualNotifications(String userId, String notificationUserId, LocalDate date) {
		List<Notification> userNotifications = userToNotifications.get(userId);
		List<NotificationDTO> result = Collections.emptyList();
		if (userNotifications != null) {
			result = userNotifications.stream()
					.filter(n -> notificationUserId == null || notificationUserId.equals(n.getUserId()))
					.filter(n -> date == null || date.compareTo(n.getDateTime().toLocalDate()) == 0)
					.filter(n -> !n.isAutomatic())
					.map(NotificationCollection::notificationToDTO)
					.sorted(Comparator.comparing(NotificationDTO::getDateTime))
					.collect(Collectors.toList());
		}
		return result;
	}
}
