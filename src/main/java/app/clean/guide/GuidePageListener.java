/*
 * Reports which guide's page is on screen so GuideManager can leave that guide out.
 */
package app.clean.guide;

public interface GuidePageListener {
    GuideType getCurrentPage();

}
