/*
 * Holds two four-entry arrays of data file names, primary and backup.
 */
package dl.constant;

public class DataFileNames {
    public static final String[] primaryFiles = {"ssq02.dat", "ssq12.dat","ssq22.dat","ssq32.dat"};
    public static final String[] backupFiles = {"ssq03.dat", "ssq13.dat","ssq23.dat","ssq33.dat"};
}
