/*
 * Limits a Swing file chooser to directories and to names ending in .csv or .txt in any letter
 * case, because tol lowercases the name before matching.
 */
import java.io.File;

class csvfilter extends javax.swing.filechooser.FileFilter{

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || tol(f.getName(), ".csv")|| tol(f.getName(), ".CSV") || tol(f.getName(), ".txt");
    }

    @Override
    public String getDescription() {
        return ".csv, .CSV, .txt files";
    }
    
    public boolean tol(String name, String suffix){
        if (!name.toLowerCase().endsWith(suffix)) {
            return false;
        } else{
            return true;
        }
    }
    
    
}
