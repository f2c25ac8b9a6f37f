package gov.priretec.fldwav;

import java.util.EventListener;

/**
 * Interface ParseListener.
 *
 */
public interface ParseListener extends EventListener
{
    /**
     ** Parse performed.
     **/
    public boolean parsePerformed(ParseEvent  event);
}
