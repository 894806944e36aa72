/*
 * Holds one member's record, read and written as XML through its fields, with both date fields
 * converted by an adapter. The full constructor runs the private checks on id, name, email,
 * password, member type, phone and the boat pairing before it assigns anything. Setters for
 * checked fields rerun the same checks, so a rejected value throws and leaves the old value in
 * place. Whether a member is active is not stored but worked out from the expiration date against
 * the current clock.
 */
package bms.member.structure;

import bms.xml.adapter.LocalDateTimeXmlAdapter;

import exception.format.InvalidEmailFormatException;
import exception.format.InvalidPhoneFormatException;
import exception.general.EndDateCannotPrecedeStartDateException;
import exception.general.HasBoatAndBoatIdMismatchException;
import exception.mandatory.field.EmptyMandatoryFieldException;

import java.time.LocalDateTime;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import type.member.experience.Experience;
import type.member.type.MemberType;

import utility.Utils;

@XmlAccessorType(XmlAccessType.FIELD)
public class BHMember {
	private final String id;
	private String name;
	private Integer age;
	private Experience experience;
	@XmlJavaTypeAdapter(LocalDateTimeXmlAdapter.class)
	private LocalDateTime joinDate;
	@XmlJavaTypeAdapter(LocalDateTimeXmlAdapter.class)
	private LocalDateTime expirationDate;
	private String phone;
	private String email;
	private String password;
	private boolean hasBoat;
	private String boatId;
	private MemberType memberType;
	private String comments;

	/**
	 * Age, experience, join date and comments are stored unchecked; the name is stored
	 * lower-cased, so "Ann Lee" is kept as "ann lee".
	 */
	public BHMember(
			String id, String name, Integer age, Experience experience, LocalDateTime joinDate,
			LocalDateTime expirationDate, String phone, String email, String password, boolean hasBoat, String boatId,
			MemberType memberType, String comments
	) {
		checkId(id);
		checkName(name);
		checkValidEmail(email);
		checkPassword(password);
		checkMemberType(memberType);
		checkPhone(phone);
		checkPrivateBoat(hasBoat, boatId);

		this.id = id;
		this.name = name.toLowerCase();
		this.age = age;
		this.experience = experience;
		this.joinDate = joinDate;
		// This check compares against this.joinDate, so it has to come after the join date is
		// assigned; run earlier it would see null and skip the comparison.
		checkExpirationDate(expirationDate);
		this.expirationDate = expirationDate;
		this.phone = phone;
		this.email = email;
		this.password = password;
		this.hasBoat = hasBoat;
		this.boatId = boatId;
		this.memberType = memberType;
		this.comments = comments;
	}

	/**
	 * Gives JAXB the no-argument constructor it needs to create instances; the id starts empty and
	 * every other reference field null, with no checks run.
	 */
	public BHMember() {
		this.id = "";
	}

	private void checkValidEmail(String email) {
		Utils.checkEmpty("Member Email", email);
		if (!Utils.isEmailValid(email)) {
			throw new InvalidEmailFormatException();
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) { return true; }
		if (!(o instanceof BHMember)) { return false; }
		BHMember bhMember = (BHMember) o;
		// Every field takes part, matching the fields hashed below; enums compare by identity, and
		// fields that may be null go through Objects.equals.
		return hasBoat == bhMember.hasBoat &&
				id.equals(bhMember.id) &&
				name.equals(bhMember.name) &&
				Objects.equals(age, bhMember.age) &&
				experience == bhMember.experience &&
				Objects.equals(joinDate, bhMember.joinDate) &&
				Objects.equals(expirationDate, bhMember.expirationDate) &&
				Objects.equals(phone, bhMember.phone) &&
				email.equals(bhMember.email) &&
				password.equals(bhMember.password) &&
				Objects.equals(boatId, bhMember.boatId) &&
				memberType == bhMember.memberType &&
				Objects.equals(comments, bhMember.comments);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
				id, name, age, experience, joinDate, expirationDate, phone, email, password, hasBoat, boatId,
				memberType, comments
		);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Lower-cases like the constructor, so names compare case-insensitively once stored.
	 */
	public void setName(String name) {
		checkName(name);
		this.name = name.toLowerCase();
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Experience getExperience() {
		return experience;
	}

	public void setExperience(Experience experience) {
		this.experience = experience;
	}

	public LocalDateTime getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(LocalDateTime joinDate) {
		this.joinDate = joinDate;
	}

	public LocalDateTime getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(LocalDateTime expirationDate) {
		checkExpirationDate(expirationDate);
		this.expirationDate = expirationDate;
	}

	public boolean isActive() {
		// A null expiration means the membership never lapses. The comparison is inclusive: with
		// an expiration of 10:00, a call at 09:59 or exactly 10:00 is active and one at 10:01 is
		// expired.
		return this.expirationDate == null || this.expirationDate.compareTo(LocalDateTime.now()) >= 0;
	}

	public boolean isExpired() {
		return !this.isActive();
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		checkPhone(phone);
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		checkValidEmail(email);
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		checkPassword(password);
		this.password = password;
	}

	public boolean hasBoat() {
		return hasBoat;
	}

	/**
	 * Takes both values together so the pairing rule can be checked as one before either field
	 * changes.
	 */
	public void setBoat(boolean hasBoat, String boatId) {
		checkPrivateBoat(hasBoat, boatId);

		this.hasBoat = hasBoat;
		this.boatId = boatId;
	}

	private void checkPrivateBoat(boolean hasBoat, String boatId) {
		// The flag and the id must agree: (true, null) and (true, "") throw, (false, "B1") throws,
		// while (true, "B1"), (false, null) and (false, "") pass.
		if ((hasBoat && (boatId == null || boatId.isEmpty())) || (!hasBoat && boatId != null && !boatId.isEmpty() )){
			throw new HasBoatAndBoatIdMismatchException();
		}
	}

	public String getBoatId() {
		return boatId;
	}

	public MemberType getMemberType() {
		return memberType;
	}

	public void setMemberType(MemberType memberType) {
		checkMemberType(memberType);
		this.memberType = memberType;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * Ids may not hold a blank space anywhere, while names are only barred from starting or ending
	 * with one.
	 */
	private void checkId(String id) {
		Utils.checkEmpty("Member Id", id);
		Utils.checkContainsBlankSpaces("Member Id", id);
	}

	private void checkName(String name) {
		Utils.checkEmpty("Member Name", name);
		Utils.checkStartsOrEndsWithBlankSpaces("Member Name", name);
	}

	private void checkPassword(String password) {
		Utils.checkEmpty("Member Password", password);
		Utils.checkContainsBlankSpaces("Member Password", password);
	}

	private void checkMemberType(MemberType memberType) {
		if (memberType == null) {
			throw new EmptyMandatoryFieldException("Member Type");
		}
	}

	private void checkExpirationDate(LocalDateTime expirationDate) {
		// An expiration equal to the join date is rejected as well as an earlier one; if either
		// date is null the check passes.
		if (expirationDate != null && this.joinDate != null && expirationDate.compareTo(this.joinDate) <= 0) {
			throw new EndDateCannotPrecedeStartDateException("Expiration Date");
		}
	}

	/**
	 * No separate emptiness check is made here, so whether an empty or null phone passes rests
	 * entirely on Utils.isPhoneValid.
	 */
	private void checkPhone(String phone) {
		if (!Utils.isPhoneValid(phone)) {
			throw new InvalidPhoneFormatException();
		}
	}
}
