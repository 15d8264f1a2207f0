package fr.ixneria.socle.caster.traceur;

import fr.ixneria.socle.caster.configuration.CasterConfiguration;
import fr.ixneria.socle.caster.exceptions.CasterRuntimeException;

import java.util.Arrays;
import java.util.Date;

/**
 * 
 * Definitions des traces Caster. Voir cahier des charges sur les traces pour plus de precisions sur les champs et leurs contenus.
 * 
 */
public class TraceUnitaire {

	/**
	 * The last free field, index 26, holds the environment. Writing that index through
	 * addChampsLibreAtIndex replaces it.
	 */
	public static final int TAILLE_LISTE_CHAMPS_LIBRE = 27;

	/**
	 * The serializer always writes all 10 slots, empty ones included.
	 */
	public static final int TAILLE_LISTE_IDCORR = 10;

	private Date horodatage = new Date();

	private String codeTypeTrace;

	private String codeTache;

	private String idProcessus;

	private String codeOperationFonctionnelle;

	private String codeCaisse;

	private String codeRegime;

	private String entiteFonctionnelle;

	private String idObjetDeTraitement;

	private String etatObjetDeTraitement;

	private String idActeur;

	private String codeTypeActeur;

	/**
	 * The getters hand out these arrays themselves, so changes made through them show up in the
	 * next serialization.
	 */
	private final transient String[] listeIdCorrelation = new String[TAILLE_LISTE_IDCORR];

	private final transient String[] listeChampsLibre = new String[TAILLE_LISTE_CHAMPS_LIBRE];

	/**
	 * 
	 * Instanciations des traces unitaires, utiliser: {@link Traceur#getNewTraceUnitaire(String, String)}.
	 * <br>
	 * <br>
	 * <br>
	 * <br>
	 * <br>
	 * <br>
	 * le type d'environnement est placé par defaut dans: {@link #listeChampsLibre}.
	 * 
	 * @param pCodeTache code tache
	 * @param pIdProcessus identifiant du processus
	 * @see Traceur#getNewTraceUnitaire(String, String)
	 */
	protected TraceUnitaire(String pCodeTache, String pIdProcessus) {
		// The environment is copied once from the configuration, so later configuration changes do
		// not reach this trace. Validation rejects it when blank.
		setEnvironment(CasterConfiguration.getInstance().getTypeEnv());
		this.codeTache = pCodeTache;
		this.idProcessus = pIdProcessus;
		// The timestamp is the creation time unless setHorodatage is called.
		this.horodatage = new Date();
	}

	/**
	 * Renvoi le type d'environement.
	 * 
	 * @return the environment
	 */
	public String getEnvironment() {
		// Index 26 is the last slot, TAILLE_LISTE_CHAMPS_LIBRE - 1.
		return listeChampsLibre[26];
	}

	/**
	 * Positionne le type de l'environement.
	 * 
	 * @param pEnvironment the environment to set
	 */
	public void setEnvironment(String pEnvironment) {
		listeChampsLibre[26] = pEnvironment;
	}

	public String[] getListeIdCorrelation() {
		return listeIdCorrelation;
	}

	public String[] getListeChampsLibre() {
		return listeChampsLibre;
	}

	public Date getHorodatage() {
		return horodatage;
	}

	public void setHorodatage(Date pHorodatage) {
		// Null resets the timestamp to the current time, so this setter never leaves it null.
		this.horodatage = (pHorodatage == null) ? new Date() : pHorodatage;
	}

	public String getCodeTypeTrace() {
		return codeTypeTrace;
	}

	public void setCodeTypeTrace(String pCodeTypeTrace) {
		this.codeTypeTrace = pCodeTypeTrace;
	}

	/**
	 * mandatory
	 * 
	 * @return codeTache
	 */
	public String getCodeTache() {
		return codeTache;
	}

	/**
	 * mandatory
	 * 
	 * @param codeTache codeTache
	 */
	public void setCodeTache(String codeTache) {
		this.codeTache = codeTache;
	}

	/**
	 * mandatory
	 * 
	 * @return identifiant d'un processus
	 */
	public String getIdProcessus() {
		return idProcessus;
	}

	/**
	 * mandatory
	 * 
	 * @param pIdProcessus identifiant du processus
	 */
	public void setIdProcessus(String pIdProcessus) {
		this.idProcessus = pIdProcessus;
	}

	public String getCodeOperationFonctionnelle() {
		return codeOperationFonctionnelle;
	}

	public void setCodeOperationFonctionnelle(String pCodeOperationFonctionnelle) {
		this.codeOperationFonctionnelle = pCodeOperationFonctionnelle;
	}

	public String getIdActeur() {
		return idActeur;
	}

	public void setIdActeur(String pIdActeur) {
		this.idActeur = pIdActeur;
	}

	public String getCodeTypeActeur() {
		return codeTypeActeur;
	}

	public void setCodeTypeActeur(String pCodeTypeActeur) {
		this.codeTypeActeur = pCodeTypeActeur;
	}

	public String getCodeCaisse() {
		return codeCaisse;
	}

	public void setCodeCaisse(String pCodeCaisse) {
		this.codeCaisse = pCodeCaisse;
	}

	public String getCodeRegime() {
		return codeRegime;
	}

	public void setCodeRegime(String pCodeRegime) {
		this.codeRegime = pCodeRegime;
	}

	public String getEntiteFonctionnelle() {
		return entiteFonctionnelle;
	}

	public void setEntiteFonctionnelle(String pEntiteFonctionnelle) {
		this.entiteFonctionnelle = pEntiteFonctionnelle;
	}

	public String getIdObjetDeTraitement() {
		return idObjetDeTraitement;
	}

	public void setIdObjetDeTraitement(String pIdObjetDeTraitement) {
		this.idObjetDeTraitement = pIdObjetDeTraitement;
	}

	public String getEtatObjetDeTraitement() {
		return etatObjetDeTraitement;
	}

	public void setEtatObjetDeTraitement(String pEtatObjetDeTraitement) {
		this.etatObjetDeTraitement = pEtatObjetDeTraitement;
	}

	private void addToArrayString(String[] arrayString, int index, String value, String whichField) {

		try {
			// An out-of-range index surfaces as an unchecked CasterRuntimeException. For example,
			// index 10 on the correlation list fails with "max autorise: 10". A null value clears
			// the slot.
			arrayString[index] = value;
		} catch (Exception e) {
			throw new CasterRuntimeException(String.format("Impossible d ajouter %s, valeur:%s a la position %d, max autorise: %d",
					whichField, value, index, arrayString.length), e);
		}
	}

	/**
	 * Ajout d'un identifiant de correlation a la {@link #listeIdCorrelation}.
	 * <br>
	 * <br>
	 * <br>
	 * <br>
	 * attention l'index commence a zero, pour refletter la valeur reel dans la trace Caster, faire '0 + 1'.
	 * 
	 * @param champ champ Caster
	 * @param index index traite
	 * @throws CasterRuntimeException pour une erreur sur l'index
	 */
	public void addIdCorrelationAtIndex(String champ, int index) {
		// The value comes first and the index second, the reverse of addToArrayString.
		addToArrayString(listeIdCorrelation, index, champ, "id de correlation");
	}

	/**
	 * Ajout d'un champ libre a la {@link #listeChampsLibre}.
	 * <br>
	 * <br>
	 * <br>
	 * <br>
	 * attention l'index commence a zero, pour refletter la valeur reel dans la trace Caster, faire '0 + 1'.
	 * 
	 * @param champ champ Caster
	 * @param index index traite
	 * @throws CasterRuntimeException pour une erreur sur l'index
	 */
	public void addChampsLibreAtIndex(String champ, int index) {
		addToArrayString(listeChampsLibre, index, champ, "champ libre");
	}

	@Override
	public String toString() {
		// This is printed by the validation debug log, so every field, including both arrays,
		// appears there.
		return "TraceUnitaire [horodatage=" + horodatage + ", codeTypeTrace=" + codeTypeTrace + ", codeTache=" + codeTache
				+ ", idProcessus=" + idProcessus + ", codeOperationFonctionnelle=" + codeOperationFonctionnelle + ", codeCaisse="
				+ codeCaisse + ", codeRegime=" + codeRegime + ", entiteFonctionnelle=" + entiteFonctionnelle + ", idObjetDeTraitement="
				+ idObjetDeTraitement + ", etatObjetDeTraitement=" + etatObjetDeTraitement + ", idActeur=" + idActeur + ", codeTypeActeur="
				+ codeTypeActeur + ", listeIdCorrelation=" + Arrays.toString(listeIdCorrelation) + ", listeChampsLibre="
				+ Arrays.toString(listeChampsLibre) + "]";
	}

}
