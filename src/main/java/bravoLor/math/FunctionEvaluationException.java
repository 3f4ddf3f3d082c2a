package bravoLor.math;

/** Invalid Function Evaluation Exception.
 * thrown when a function evaluation throws an invalid argument exception
 *
 */
public class FunctionEvaluationException
    extends MathException
{
    /** Serializable version identifier. */
    static final long serialVersionUID = -317289374378977972L;
    
    /** Value causing the function evaluation to fail */
    private double				argument = Double.NaN;

    /** Create an exception for the given failing argument
     * @param argument the value causing the evaluation to fail
     */
    public FunctionEvaluationException(double argument)
    {
        this(argument, "Evaluation failed for argument = " + argument);
    }
    
    /** Create an exception with the given
     * error message for the given failing argument
     * @param argument the value causing the evaluation to fail
     * @param message the error message
     */
    public FunctionEvaluationException(double argument, String message)
    {
    	this(argument, message, null);
    }
    
    /** Create an exception with the given
     * error message for the given failing argument
     * @param argument the value causing the evaluation to fail
     * @param message the error message
     * @param cause the original exception generating this one
     */
    public FunctionEvaluationException(double argument, String message, Throwable cause)
    {
        super(message, cause);
        this.argument = argument;
    }
    
    /** 
     * @return invalid argument
     */
    public double getArgument()
    {
    	return this.argument;
    }
}
