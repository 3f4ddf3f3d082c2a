/*
 * Computes at construction the dot product of two equal-length vectors, their norms, the angle
 * between them by arc cosine, and a sign from comparing first-to-second coordinate ratios; the
 * getters return these stored values.
 */
package bravoLor.math.linear;


public class DotProduct {
  double dotProduct  = 0;
  double normA       = 0;
  double normB       = 0;
  double angle       = 0;
  int    sign        = 0;

  public DotProduct(double[] vectorA, double[] vectorB) {
    if (vectorA.length != vectorB.length) {throw new IllegalArgumentException();}
    for (int x=0; x<vectorA.length; x++) {
      dotProduct += (vectorA[x] * vectorB[x]);
    }
    normA = PointXD.norm(vectorA);
    normB = PointXD.norm(vectorB);
    angle = angle(dotProduct, normA, normB);
    sign  = sign(vectorA, vectorB);
  }

  protected static double angle(double dotProduct, double normA, double normB) {
    return StrictMath.acos(dotProduct / (normA * normB));
  }

  /**
   * Returns -1 when vectorA's x/y ratio exceeds vectorB's and 1 otherwise, so getSignedAngle
   * negates the angle only in the first case.
   */
  protected static int sign(double[] vectorA, double[] vectorB) {
    double b1 = vectorA[0] / vectorA[1];
    double b2 = vectorB[0] / vectorB[1];
    return b1 > b2 ? -1 : 1;
  }

  public double getDotProduct() {return dotProduct;}
  public double getAngle()      {return angle;}
  public double getSignedAngle() {return sign * angle;}
  public double getSign()       {return sign;}

}
