package fr.ixneria.socle.caster.exceptions;

/**
 * Checked, unlike CasterConfigException, so callers must catch or declare it.
 */
public class CasterTrameException extends Exception {

	/**
	 * Keeps NONE, with a null value, when built from the message-and-cause constructor.
	 */
	private String fieldName = "NONE";
	private Object value;

	private static final String message = "Erreur sur la trame Caster,rubrique %s:%s";
//******** Constructeurs ************************************************************
	/** Constructeur.
	 *	
	 * @param pField nom de la rubrique de la trame en erreur.
	 * @param pValue valeur de la rubrique en erreur.
	 * @param pLibelle motif complementaire
	 * @param pCause cause de l'erreur
	 */
	public CasterTrameException(String pField, Object pValue, String pLibelle, Throwable pCause){
		// The value is stored but not put in the message. Field "app" with libelle "vide" gives
		// "Erreur sur la trame Caster,rubrique app:vide".
		super(String.format(message,pField, pLibelle),pCause);
		this.fieldName = pField;
		this.value = pValue;
	}
	/** Constructeur sans objet cause.
	 *	
	 * @param pField nom de la rubrique de la trame en erreur.
	 * @param pValue valeur de la rubrique en erreur.
	 * @param pLibelle motif complementaire
	 */
	public CasterTrameException(String pField, Object pValue, String pLibelle){
		super(String.format(message,pField, pLibelle));
		this.fieldName = pField;
		this.value = pValue;
	}
	public CasterTrameException(String pString, Throwable pThrowable){
		super(pString, pThrowable);
	}
//********************************************************************************
//---------------- GET -------------------------
	public String getFieldName() {
		return fieldName;
	}
	public Object getValue() {
		return value;
	}
}
