/*
 * Plain serializable holder for weather fields, all strings, including display text and an icon
 * value.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

public class Temp implements Serializable {
    public String TodayTemp;
    public String Temp;
    public String City;
    public String WeatherTime;
    public String WeatherInfo;
    public String Icon;
    public String __type;
}
