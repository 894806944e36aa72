/*
 * Keeps the club's members in memory, keyed by member id, and handles adding, looking up,
 * changing, deleting and XML exchange. Both add paths, from a DTO or from XML, first reject an id
 * already taken or an email used by another member, so ids and emails stay unique among the
 * members added that way. Lookups and updates hand back DTOs built by MemberToDTO, which masks the
 * password. XML import turns generated Member objects into BHMember and collects a failure per
 * member instead of stopping. Export converts members back and serializes them through the
 * XmlHandler.
 */
package bms.member.collection;

import bms.generated.members.Member;
import bms.generated.members.ObjectFactory;
import bms.generated.members.RowingLevel;
import bms.member.structure.BHMember;
import bms.xml.loader.XmlHandler;

import dto.BHMemberDTO;

import exception.duplicated.field.DuplicateEmailException;
import exception.duplicated.field.DuplicateFieldException;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.datatype.DatatypeConfigurationException;

import type.member.experience.Experience;
import type.member.type.MemberType;
import type.xml.method.XmlLoadMethod;

import utility.Utils;

@XmlAccessorType(XmlAccessType.FIELD)
public class MemberCollection {
    /**
     * Map from member id to member. The key is the member's own id, which deleteMember and the
     * duplicate checks rely on.
     */
    @XmlElement
    private final Map<String, BHMember> members = new HashMap<>();

    /**
     * Excluded from JAXB binding; it is used only to turn exported members into an XML string.
     */
    @XmlTransient
    private final XmlHandler xmlHandler = new XmlHandler();

    public static BHMemberDTO MemberToDTO(BHMember member)
    {
        // A null member gives a null DTO, so getById returns null for an unknown id instead of
        // throwing.
        BHMemberDTO memberAsDTO = null;

        if (member != null)
        {
            memberAsDTO = new BHMemberDTO(
                    member.getId(),
                    member.getName(),
                    member.getAge(),
                    member.getExperience(),
                    member.getJoinDate(),
                    member.getExpirationDate(),
                    member.getPhone(),
                    member.getEmail(),
                    "***", // do not reveal password to public
                    member.hasBoat(),
                    member.getBoatId(),
                    member.getMemberType(),
                    member.getComments());
        }

        return memberAsDTO;
    }

    public static List<String> DTOListToMemberIdList(List<BHMemberDTO> membersDTOList)
    {
        List<String> membersIdsList = null;

        // Ids keep the input order; a null input gives an empty unmodifiable list, so callers can
        // iterate without a null check.
        if (membersDTOList != null)
            membersIdsList = membersDTOList.stream().map(BHMemberDTO::getId).collect(Collectors.toList());
        else
            membersIdsList = Collections.emptyList();


        return membersIdsList;
    }

    // this static method will turn a member into a xml member object
    private static Member memberToXmlMember(BHMember member)
    {
        Member xmlMember = new ObjectFactory().createMember();
        xmlMember.setId(member.getId());
        xmlMember.setName(member.getName());
        xmlMember.setAge(member.getAge());
        xmlMember.setComments(member.getComments());
        // Experience maps to RowingLevel by enum constant name, so both enums must share names or
        // valueOf throws IllegalArgumentException.
        xmlMember.setLevel(RowingLevel.valueOf(member.getExperience().name()));
        xmlMember.setHasPrivateBoat(member.hasBoat());
        xmlMember.setPrivateBoatId(member.getBoatId());
        xmlMember.setPhone(member.getPhone());
        xmlMember.setEmail(member.getEmail());
        xmlMember.setPassword(member.getPassword());
        // Only MANAGER sets the manager flag; every other member type is written as non-manager.
        xmlMember.setManager(member.getMemberType() == MemberType.MANAGER);

        // If a date conversion throws, the exception is swallowed and that date stays unset, while
        // the member is still exported.
        try {
            xmlMember.setJoined(Utils.localDateTimeToXmlGregorian(member.getJoinDate()));
        }
        catch (DatatypeConfigurationException e) {}

        try {
            xmlMember.setMembershipExpiration(Utils.localDateTimeToXmlGregorian(member.getExpirationDate()));
        }
        catch (DatatypeConfigurationException e) {}

        return xmlMember;
    }

    public void addMember(BHMemberDTO member)
    {
        // The check runs before the member is built, so a duplicate id or email throws and leaves
        // the map unchanged.
        checkDuplicateAndThrow(member.getId(), member.getEmail());

        BHMember newMember = new BHMember(member.getId(),
                                            member.getName(),
                                            member.getAge(),
                                            member.getExperience(),
                                            member.getJoinDate(),
                                            member.getExpirationDate(),
                                            member.getPhone(),
                                            member.getEmail(),
                                            member.getPassword(),
                                            member.isHasBoat(),
                                            member.getBoatId(),
                                            member.getMemberType(),
                                            member.getComments());

        members.put(member.getId(), newMember);
    }


    /**
     * Load members from Xml member list, this method will return
     * a map from member-ids to the exceptions raised while loading
     * those members.
     */
    public Map<String, Exception> loadMembersXml(List<Member> xmlMembers, XmlLoadMethod loadMethod)
    {
        // A linked map keeps the failures in the order the members appear in the XML.
        Map<String, Exception> memberIdToException = new LinkedHashMap<>();

        // REPLACE empties the collection first. Any other method keeps the current members, so an
        // incoming id or email already stored is reported as a failure.
        if (loadMethod == XmlLoadMethod.REPLACE)
        {
            members.clear();
        }

        for (Member xmlMember : xmlMembers)
        {
            // Any exception, such as a duplicate or an unknown level name, is recorded under the
            // member's id, and the loop goes on to the next member. Example: if two XML members
            // share id 7, the first is added and the second maps 7 to a DuplicateFieldException.
            try
            {
                checkDuplicateAndThrow(xmlMember.getId(), xmlMember.getEmail());
                BHMember member = XmlMemberToBHMember(xmlMember);
                addMember(member);
            }
            catch (Exception e)
            {
                memberIdToException.put(xmlMember.getId(), e);
            }
        }

        return memberIdToException;
    }

    /**
     * Re-checks uniqueness right before the insert, so this path also keeps ids and emails unique.
     */
    private void addMember(BHMember member)
    {
        checkDuplicateAndThrow(member.getId(), member.getEmail());
        members.put(member.getId(), member);
    }
    /**
     * The id is checked first, so a member that clashes on both id and email is reported as a
     * duplicate id.
     */
    private void checkDuplicateAndThrow(String id, String email)
    {
        if (isExistsMemberWithId(id))
            throw new DuplicateFieldException("Member ID", id);
        if (isExistsAnotherMemberWithEmail(id, email))
            throw new DuplicateEmailException(id, email);
    }

    public BHMember findMemberByLoginDetails(String email, String password)
    {
        // The email match is exact and case-sensitive.
        BHMember locatedMember = members.values().stream()
                .filter(m -> m.getEmail().equals(email))
                .findAny()
                .orElse(null);

        // A wrong password gives null just like an unknown email, so callers cannot tell the two
        // cases apart.
        if (locatedMember != null && !locatedMember.getPassword().equals(password))
            locatedMember = null;

        return locatedMember;
    }

    /**
     * Every update method assumes the id exists: an unknown id gives a null member, and the setter
     * call throws NullPointerException. The returned DTO shows the change with the password
     * masked.
     */
    public BHMemberDTO updateMemberName(String memberId, String name)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setName(name);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberPhone(String memberId, String phone)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setPhone(phone);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberEmail(String memberId, String email)
    {
        // The member itself is excluded, so setting a member's current email again passes; taking
        // another member's email throws before anything changes.
        if (isExistsAnotherMemberWithEmail(memberId, email))
            throw new DuplicateEmailException(memberId, email);

        BHMember locatedMember = members.get(memberId);
        locatedMember.setEmail(email);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberPassword(String memberId, String password)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setPassword(password);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberAge(String memberId, Integer age)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setAge(age);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberExperience(String memberId, Experience experience)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setExperience(experience);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberExpirationDate(String memberId, LocalDateTime expirationDate)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setExpirationDate(expirationDate);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberBoat(String memberId, boolean hasBoat, String boatId)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setBoat(hasBoat, boatId);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberType(String memberId, MemberType memberType)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setMemberType(memberType);
        return MemberToDTO(locatedMember);
    }

    public BHMemberDTO updateMemberComments(String memberId, String memberComments)
    {
        BHMember locatedMember = members.get(memberId);
        locatedMember.setComments(memberComments);
        return MemberToDTO(locatedMember);
    }

    /**
     * Matches the whole name ignoring case; it is not a substring search.
     */
    public List<BHMemberDTO> getMembersByName(String name)
    {
        return members.values().stream()
                .filter(m -> m.getName().equalsIgnoreCase(name))
                .map(MemberCollection::MemberToDTO)
                .collect(Collectors.toList());
    }

    private boolean isExistsMemberWithId(String id)
    {
        return members.containsKey(id);
    }

    /**
     * True only if a member other than id already uses the email. Example: with A using a and B
     * using b, checking (A, b) is true and (A, a) is false.
     */
    private boolean isExistsAnotherMemberWithEmail(String id, String email)
    {
        return members.values().stream().anyMatch(m -> m.getEmail().equals(email) && !m.getId().equals(id));
    }

    /**
     * Find and convert each of the member-ids in the given member ids to a member DTO.
     * A null list is treated as empty, and if a member does not exist for an id then
     * null is put in that slot.
     */
    public List<BHMemberDTO> memberIdListToDTOList(List<String> memberIdList)
    {
        return Optional.ofNullable(memberIdList).orElse(Collections.emptyList()).stream()
                .map(this::memberIdToMemberDTO)
                .collect(Collectors.toList());
    }

    public BHMemberDTO memberIdToMemberDTO(String memberId)
    {
        BHMember locatedMember = members.get(memberId);
        // Unknown ids give null, which memberIdListToDTOList keeps as a null slot.
        return locatedMember != null ? MemberToDTO(locatedMember) : null;
    }

    // convert a single xml member object into a member
    private BHMember XmlMemberToBHMember(Member member) {
        // Missing hasPrivateBoat and manager flags default to false, so a member without a manager
        // flag becomes USER. Level maps to Experience by enum name.
        return new BHMember(member.getId(),
                    member.getName(),
                    member.getAge(),
                    Experience.valueOf(member.getLevel().name()),
                    Utils.XMLGregorianToLocalDateTime(member.getJoined()),
                    Utils.XMLGregorianToLocalDateTime(member.getMembershipExpiration()),
                    member.getPhone(),
                    member.getEmail(),
                    member.getPassword(),
                    Optional.ofNullable(member.isHasPrivateBoat()).orElse(false),
                    member.getPrivateBoatId(),
                    Optional.ofNullable(member.isManager()).orElse(false) ? MemberType.MANAGER : MemberType.USER,
                    member.getComments());
    }

    public String exportToMembersXml()
    {
        // The order follows HashMap iteration, not insertion or name order.
        List<Member> xmlMembers = this.members.values().stream()
                .map(MemberCollection::memberToXmlMember)
                .collect(Collectors.toList());

        return xmlHandler.saveMembersToXMLString(xmlMembers);
    }

    public String getBoatId(String memberId)
    {
        // Null both for an unknown id and for a member whose boat id is null.
        String boatId = null;

        BHMember locatedMember = members.get(memberId);
        if (locatedMember != null)
            boatId = locatedMember.getBoatId();

        return boatId;
    }

    public void clearPrivateBoat(String boatId)
    {
        // Only members marked as owning a boat are compared, and at most the first match is
        // cleared.
        BHMember memberWithBoat = members.values().stream()
                .filter(m -> m.hasBoat() && m.getBoatId().equals(boatId))
                .findFirst()
                .orElse(null);

        if (memberWithBoat != null)
            memberWithBoat.setBoat(false, null);
    }

    public void deleteMember(String id)
    {
        // Unknown ids are ignored.
        BHMember locatedMember = members.get(id);
        if (locatedMember != null)
            members.remove(locatedMember.getId());
    }

    private BHMember getMemberById(String memberId)
    {
        return members.get(memberId);
    }

    public BHMemberDTO getById(String memberId)
    {
        return MemberToDTO(getMemberById(memberId));
    }

    public List<BHMemberDTO> findMembers(String memberId, Boolean hasBoat, Boolean isExpired)
    {
        // A null argument puts no limit on that field. Example: findMembers(null, true, null)
        // returns every member marked as owning a boat, sorted by name.
        return members.values().stream()
                .filter(m -> memberId == null || memberId.equals(m.getId()))
                .filter(m -> hasBoat == null || hasBoat.equals(m.hasBoat()))
                .filter(m -> isExpired == null || isExpired.equals(m.isExpired()))
                .sorted(Comparator.comparing(BHMember::getName))
                .map(MemberCollection::MemberToDTO)
                .collect(Collectors.toList());
    }

    /**
     * True if at least one member has the MANAGER type.
     */
    public boolean isExistsManager()
    {
        return members.values().stream().anyMatch(m -> m.getMemberType() == MemberType.MANAGER);
    }

    public List<BHMember> getAllMembers()
    {
        // Returns a copy of the values: adding to or removing from this list does not change the
        // collection, but the member objects are shared.
        return new ArrayList<>(members.values());
    }

    /**
     * Counts stored members, one per distinct id.
     */
    public int getNumOfMembers() { return members.size(); }
}
