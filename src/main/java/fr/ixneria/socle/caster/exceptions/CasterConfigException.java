package fr.ixneria.socle.caster.exceptions;

/**
 * Unchecked, so it can leave static initializers and setters without being declared.
 */
public class CasterConfigException extends CasterRuntimeException {

	private String propertyName;
	private Object propertyValue;

	private static final String message = "Erreur a la validation de la configuration Caster, rubrique: '%s' , valeur: '%s' , motif: '%s' ";
//******** Constructeurs ************************************************************
	/** Constructeur.
	 *	
	 * @param pProperty nom de la rubrique en erreur.
	 * @param pValue valeur de la rubrique en erreur.
	 * @param pLibelle motif complementaire
	 * @param pCause cause de l'erreur
	 */
	public CasterConfigException(String pProperty, Object pValue, String pLibelle, Throwable pCause){
		// The super constructor adds its own prefix, giving e.g. "Erreur Caster: Erreur a la
		// validation ..., rubrique: 'tag' , valeur: 'X' , motif: '...'".
		super(String.format(message,pProperty, pValue, pLibelle),pCause);
		this.propertyName = pProperty;
		this.propertyValue = pValue;
	}
	/** Constructeur sans objet cause.
	 *	
	 * @param pProperty nom de la rubrique en erreur.
	 * @param pValue valeur de la rubrique en erreur.
	 * @param pLibelle motif complementaire
	 */
	public CasterConfigException(String pProperty, Object pValue, String pLibelle){
		super(String.format(message,pProperty, pValue, pLibelle));
		this.propertyName = pProperty;
		this.propertyValue = pValue;
	}
	/**
	 * Property name and value stay null.
	 */
	public CasterConfigException(String pLibelle){
		super(pLibelle);
	}
	/**
	 * Property name and value stay null. The message comes from the cause.
	 */
	public CasterConfigException(Throwable pThrowable){
		super(pThrowable);
	}
//********************************************************************************
//---------------- GET -------------------------
	public String getPropertyName() {
		return propertyName;
	}
	public Object getPropertyValue() {
		return propertyValue;
	}
}
