/*
 * Composes transition elements into a tree. Applying a group first applies the superclass's own
 * state, then each child in list order. Resetting clears the children before the base reset.
 * updateChildren only recurses into nested groups.
 */
package unnamed;

import java.util.ArrayList;

public class GroupTransition extends TransitionElement
{
    public ArrayList<TransitionElement> children = new ArrayList<TransitionElement>();

    public GroupTransition()
    {
        super();
    }

    @Override
    public void reset()
    {
        children.clear();
        super.reset();
    }

    @Override
    public final void applyTo(TransitionState wm)
    {
        super.applyTo(wm);
        // The size is read once, so children added while the loop runs are not applied in this
        // pass.
        int n = children.size();
        for (int i = 0; i < n; i++)
        {
            children.get(i).applyTo(wm);
        }
    }

    public void updateChildren()
    {
        if (children == null)
        {
            return;
        }

        int n = children.size();
        for (int i = 0; i < n; i++)
        {
            TransitionElement child = children.get(i);
            if (child instanceof GroupTransition)
            {
                ((GroupTransition) child).updateChildren();
            }
        }
    }
}
