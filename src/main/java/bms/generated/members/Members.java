/*
 * JAXB root for the members element, holding the list of member entries bound by field access.
 */
package bms.generated.members;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "member"
})
@XmlRootElement(name = "members")
public class Members
{

    @XmlElement(required = true)
    protected List<Member> member;

    public List<Member> getMember()
    {
        // The list is created on first access, so callers always get a mutable list and never
        // null.
        if (member == null)
        {
            member = new ArrayList<>();
        }
        return this.member;
    }

}
