package com.torrazo.utilities.altNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named node of a tree, holding a text value and named children.
 */
public class AltNode
{
    private final String name;
    private final String value;
    final List<AltNode> children = new ArrayList<AltNode>();

    AltNode(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * @param path
     *            child names, one level a name
     * @return the nodes reached by following the names down from this node
     */
    public AltNode[] getChildren(String[] path)
    {
        List<AltNode> nodes = Collections.singletonList(this);
        for (String childName : path)
        {
            List<AltNode> next = new ArrayList<AltNode>();
            for (AltNode node : nodes)
                for (AltNode child : node.children)
                    if (child.name.equals(childName))
                        next.add(child);
            nodes = next;
        }
        return nodes.toArray(new AltNode[0]);
    }

    /**
     * @return the value of the first child of that name, or null when there is none
     */
    public String getValue(String childName)
    {
        for (AltNode child : children)
            if (child.name.equals(childName))
                return child.value;
        return null;
    }
}
