/*
 * Keeps an ordered list of cross sections, in the order `addXSection` was called, and answers
 * lookups against it. Sections can be found by 1-based position, by exact location value, by
 * counting only physical sections, or as the neighbour of a given section. Neighbour lookups
 * compare by object identity, and the numbers from `findXSectionIdx` are the same 1-based
 * positions that `xsectionAt` accepts.
 */
package gov.priretec.fldwav.component;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public class XSectionMgr {

  public void addXSection(XSection xs) {
    _xsections.addElement(xs);
  }

  public void display(PrintStream out){
    out.println("   XSections:");
    for (Enumeration f = _xsections.elements(); f.hasMoreElements(); ) {
      XSection xsection = (XSection) f.nextElement();
      xsection.display(out);
    }
    out.println();
  }

  public int findXSectionIdx(XSection xsection) {
    // Adds 1 so the result matches `xsectionAt`. A section not in the list gives indexOf's -1 plus
    // 1, which is 0.
    return _xsections.indexOf(xsection) + 1;
  }

  public XSection[] get_xsections() {
    int num_xs  = _xsections.size();
    XSection[] xsections = new XSection[num_xs];
    for (int xs_cnt = 0; xs_cnt < num_xs; xs_cnt++) {
      xsections[xs_cnt] = (XSection)_xsections.elementAt(xs_cnt);
    }
    return xsections;
  }

  public XSection nextXSection(XSection xsection) {
    int maxIdx = _xsections.size() - 1;
    // The loop stops one short of the end so that idx + 1 stays in range. With three sections, the
    // third gives null and an unlisted section throws. An empty list makes maxIdx -1, so
    // `elementAt(-1)` throws.
    for (int idx = 0; idx < maxIdx; idx++) {
      if (xsection == (XSection)_xsections.elementAt(idx)) {
        return (XSection)_xsections.elementAt(idx + 1);
      }
    }
    if (xsection == (XSection)_xsections.elementAt(maxIdx)) {
			return null; // the cs is the last one in the vector
		}
    throw new IndexOutOfBoundsException();
  }

  public XSection prevXSection(XSection xsection) {
    // This mirrors `nextXSection`, scanning down to index 1. The first section gives null, an
    // unlisted one throws, and an empty list throws at `elementAt(0)`.
    for (int idx = _xsections.size() - 1; idx > 0; idx--) {
      if (xsection == (XSection)_xsections.elementAt(idx)) {
        return (XSection)_xsections.elementAt(idx-1);
      }
    }
    if (xsection == (XSection)_xsections.elementAt(0)) {
			return null; // the cs is the first one in the vector
		}
    throw new IndexOutOfBoundsException();
  }

  public XSection xsectionAt(int xs_num) {
    // `xs_num` is 1-based, so 1 gives the first section; 0, or any number above the size, throws.
    return (XSection)_xsections.elementAt(xs_num-1);
  }

  public XSection xsectionFind(double xt) {
    for (Enumeration f = _xsections.elements(); f.hasMoreElements(); ) {
      XSection xsection = (XSection) f.nextElement();
      // Uses exact double equality, so `xt` must be the very value stored in the section; the
      // first match wins.
      if (xt == xsection.get_xt()) {
        return xsection;
      }
    }
    throw new RuntimeException("XT (" + xt + ") not found in " + _xsections.size() + " XS");
  }

  public XSection xsectionFind(int phys_xs_num) {
    for (Enumeration f = _xsections.elements(); f.hasMoreElements(); ) {
      XSection xsection = (XSection) f.nextElement();
      // Counts physical sections only, starting at 1. With sections P, N, P, where N is
      // non-physical, 2 returns the third section. Zero or a negative number never reaches 0 and
      // falls through to the throw. The parameter is decremented in place, so the message shows
      // what was left of the count, not the number asked for.
      if (xsection.is_phys_xs() && --phys_xs_num == 0) {
        return xsection;
      }
    }
    throw new RuntimeException("Phys XS (" + phys_xs_num + ") not found in " + _xsections.size() + " XS");
  }

  protected Vector _xsections = new Vector();
}
