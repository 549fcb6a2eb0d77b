/*
 * Serializable holder for four team strings; the no-argument constructor leaves all four empty,
 * and the other one stores its arguments as given.
 */
package app.fantasy;

import java.io.Serializable;

public final class TeamInfo implements Serializable {
    public String tfCode = "", fullName = "",shortName="",flagUrl="";

    public TeamInfo(String tfCode, String fullName, String shortName,String flagUrl) {
        this.tfCode = tfCode;
        this.fullName = fullName;
        this.shortName=shortName;
        this.flagUrl= flagUrl;
    }

    public TeamInfo() {
        super();

    }
}
