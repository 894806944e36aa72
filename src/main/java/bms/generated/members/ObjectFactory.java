/*
 * JAXB registry that creates empty Members and Member objects during XML binding.
 */
package bms.generated.members;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{

    public ObjectFactory()
    {
    }

    public Members createMembers()
    {
        return new Members();
    }

    public Member createMember()
    {
        return new Member();
    }

}
