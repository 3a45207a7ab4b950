package cn.com.contec.jar.eartemperture;

/**
 * Stand-in for Contec's unserved ear thermometer SDK: one stored reading, its time
 * ("yyyy-MM-dd HH:mm:ss") and temperature in degrees Celsius.
 */
public class EarTempertureDataJar {
    public String m_saveDate;
    public double m_data;

    @Override
    public String toString() {
        return m_saveDate + " " + m_data;
    }
}
