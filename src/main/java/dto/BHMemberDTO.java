/*
 * Carries a member's full record as an immutable, serializable value: every field is final and set
 * once by the constructor, then exposed only through getters. Equality and hashing cover all
 * thirteen fields, so two instances match only when every value matches, and the string form lists
 * every field except the password.
 */
package dto;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

import type.member.experience.Experience;
import type.member.type.MemberType;

public class BHMemberDTO implements Serializable {

    private final String id;
    private final String name;
    private final Integer age;
    private final Experience experience;
    private final LocalDateTime joinDate;
    private final LocalDateTime expirationDate;
    private final String phone;
    private final String email;
    private final String password;
    /**
     * A primitive, so unlike age it is never null; boatId is stored separately and nothing checks
     * it against this flag.
     */
    private final boolean hasBoat;
    private final String boatId;
    private final MemberType memberType;
    private final String comments;

    /**
     * Takes the values in field order and stores them as given, with no null checks or validation,
     * so a null name or email is kept.
     */
    public BHMemberDTO(String id, String name, Integer age, Experience experience, LocalDateTime joinDate, LocalDateTime expirationDate, String phone, String email, String password, boolean hasBoat, String boatId, MemberType memberType, String comments) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.experience = experience;
        this.joinDate = joinDate;
        this.expirationDate = expirationDate;
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.hasBoat = hasBoat;
        this.boatId = boatId;
        this.memberType = memberType;
        this.comments = comments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, and a null argument fails this test and returns
        // false.
        if (!(o instanceof BHMemberDTO)) return false;
        BHMemberDTO that = (BHMemberDTO) o;
        // experience and memberType are compared with ==, so they match only when both refer to
        // the same object; the other reference fields use Objects.equals, so two nulls count as
        // equal.
        return hasBoat == that.hasBoat && Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(age, that.age) && experience == that.experience && Objects.equals(joinDate, that.joinDate) && Objects.equals(expirationDate, that.expirationDate) && Objects.equals(phone, that.phone) && Objects.equals(email, that.email) && Objects.equals(password, that.password) && Objects.equals(boatId, that.boatId) && memberType == that.memberType && Objects.equals(comments, that.comments);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal instances get equal hash codes as
        // HashMap and HashSet require.
        return Objects.hash(id, name, age, experience, joinDate, expirationDate, phone, email, password, hasBoat, boatId, memberType, comments);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getAge() {
        return age;
    }

    public Experience getExperience() {
        return experience;
    }

    public LocalDateTime getJoinDate() {
        return joinDate;
    }

    public LocalDateTime getExpirationDate() {
        return expirationDate;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public boolean isHasBoat() {
        return hasBoat;
    }

    public String getBoatId() {
        return boatId;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public String getComments() {
        return comments;
    }

    @Override
    public String toString() {
        // Leaves out the password, so logging a DTO shows every other field but not that value.
        return "BHMemberDTO{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", age=" + age +
                ", experience=" + experience +
                ", joinDate=" + joinDate +
                ", expirationDate=" + expirationDate +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", hasBoat=" + hasBoat +
                ", boatId='" + boatId + '\'' +
                ", memberType=" + memberType +
                ", comments='" + comments + '\'' +
                '}';
    }
}
