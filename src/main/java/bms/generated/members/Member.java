/*
 * Carries one club member's record for XML binding, with every value held in a field that JAXB
 * reads and writes directly. The propOrder list fixes the sequence of child elements, while the id
 * is an attribute of the member element. Optional values use wrapper types, so anything absent
 * from the XML reads back as null through its getter.
 */
package bms.generated.members;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "name",
        "age",
        "comments",
        "level",
        "hasPrivateBoat",
        "privateBoatId",
        "phone",
        "email",
        "password",
        "manager",
        "joined",
        "membershipExpiration"
})
public class Member
{

    // Name, email and password are the only child elements marked required; all the others may be
    // left out.
    @XmlElement(required = true)
    protected String name;
    // Integer rather than int, so a missing age stays null instead of turning into zero.
    protected Integer age;
    protected String comments;
    protected RowingLevel level;
    protected Boolean hasPrivateBoat;
    // Set independently of hasPrivateBoat; nothing here keeps the two consistent.
    protected String privateBoatId;
    protected String phone;
    @XmlElement(required = true)
    protected String email;
    @XmlElement(required = true)
    protected String password;
    protected Boolean manager;
    // Both dates map to the xs:dateTime schema type, so each carries a date and a time together.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar joined;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar membershipExpiration;
    // A required attribute rather than a child element, so it is not part of propOrder.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public Integer getAge()
    {
        return age;
    }

    public void setAge(Integer value)
    {
        this.age = value;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String value)
    {
        this.comments = value;
    }

    public RowingLevel getLevel()
    {
        return level;
    }

    public void setLevel(RowingLevel value)
    {
        this.level = value;
    }

    // Returns a Boolean, so it yields null when the element was absent.
    public Boolean isHasPrivateBoat()
    {
        return hasPrivateBoat;
    }

    public void setHasPrivateBoat(Boolean value)
    {
        this.hasPrivateBoat = value;
    }

    public String getPrivateBoatId()
    {
        return privateBoatId;
    }

    public void setPrivateBoatId(String value)
    {
        this.privateBoatId = value;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String value)
    {
        this.phone = value;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String value)
    {
        this.email = value;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String value)
    {
        this.password = value;
    }

    // Returns null, not false, when the manager element is missing from the XML.
    public Boolean isManager()
    {
        return manager;
    }

    public void setManager(Boolean value)
    {
        this.manager = value;
    }

    public XMLGregorianCalendar getJoined()
    {
        return joined;
    }

    public void setJoined(XMLGregorianCalendar value)
    {
        this.joined = value;
    }

    public XMLGregorianCalendar getMembershipExpiration()
    {
        return membershipExpiration;
    }

    public void setMembershipExpiration(XMLGregorianCalendar value)
    {
        this.membershipExpiration = value;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        this.id = value;
    }

}
