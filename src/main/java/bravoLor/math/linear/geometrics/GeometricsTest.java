/*
 * Hand-run driver for the inherited Geometrics operations, plus console printers for matrices,
 * arrays and scalars. main builds small hard-coded coordinate sets, wraps two of them in Matrix
 * objects, and prints one matrix and then what translate returns for the pair. Every print
 * overload for matrices funnels into print(double[][]), which brackets the rows with "Start
 * Matrix" and "End Matrix" lines and separates values with tabs.
 */
package bravoLor.math.linear.geometrics;

import bravoLor.math.linear.Matrix;

/**
 * Extends {@link Geometrics} and adds utility functions for printing matrices.
 * @see Geometrics
 */
public class GeometricsTest extends Geometrics{

    /**
     * Place test cases in here.
     *
     * @param args unused
     */
    public static void main(String[] args) {
        // Twelve rows of two coordinates each, the same layout as data2 below.
        double[][] data1 = new double[][]{{-0.307895414,0.434613},
                {-0.995366778,0.0324329367},
                {-1.04605211,-0.144362563},
                {-0.795935338,-0.383139553},
                {0.493318298,-0.201577599},
                {0.813819444,-0.143572025},
                {-0.110745737,0.263019679},
                {-0.129897516,0.0677670991},
                {0.359578772,0.0259812303},
                {0.366631203,-0.0359005923},
                {0.660308277,-0.0192377374},
                {0.692236899,0.103976125}};

        double[][] data2 = new double[][]{{-0.334195957,0.444851092},
                {-0.992328137,0.0599036809},
                {-1.05178811,-0.141866244},
                {-0.672265203,-0.399812632},
                {0.465193002,-0.210549419},
                {0.793317282,-0.141430091},
                {-0.0799600363,0.253444404},
                {-0.0933243837,0.0859518303},
                {0.332196678,0.024054349},
                {0.330745003,-0.042726448},
                {0.625333755,-0.0342737473},
                {0.677076107,0.102453226}};

        // data3 has four rows and data4 three, so the two matrices handed to translate differ in
        // row count.
        double[][] data3 = new double[][]{{1,3},{2,3},{3,7},{4,8}};
        double[][] data4 = new double[][]{{1,1},{1,3},{2,4}};
        Matrix m4 = new Matrix(data4);
        Matrix m3 = new Matrix(data3);
        double[] dd = {3,5};

        print(m3);
        // translate comes from Geometrics, and Java picks the print overload that matches its
        // return type.
        print(translate(m3,m4));
    }

    protected static void print(Matrix[] a){
        // Each array element is printed as its own bracketed block, in index order.
        for(int x = 0; x < a.length; x++){print(a[x].getData());}
    }

    protected static void print(Matrix a){
        print(a.getData());
    }

    protected static void print(double[][] a){
        System.out.println("Start Matrix");
        // With zero rows only the two marker lines print, and a[0] is never read.
        for(int x = 0; x < a.length; x++){
            // The column count comes from the first row, so a shorter later row throws
            // ArrayIndexOutOfBoundsException and a longer one is cut short.
            for(int y = 0; y < a[0].length; y++){
                System.out.print(a[x][y]+"\t");
            }
            System.out.println("");
        }
        System.out.println("End Matrix");
    }

    protected static void print(double[] a){
        // One value per line, followed by a blank line.
        for(int x =0; x < a.length; x++){System.out.print(a[x]+"\n");} System.out.println("");
    }

    protected static void print(double a){
        System.out.println(a);
    }

}
