package com.obnorio.pdapharmagest.utils.datamatrix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ResultatLectureDatamatrix implements Serializable {

    /**
     * One shared instance; any error added to it is seen by every holder of AUCUN.
     */
    public static final ResultatLectureDatamatrix AUCUN = new ResultatLectureDatamatrix();

    private List<ErreurLectureDatamatrix> erreurs = new ArrayList<ErreurLectureDatamatrix>();

    /*
     * Ajouter l'erreur à la collection
     */
    public boolean ajouterErreur(ErreurLectureDatamatrix datamatrix) {
        return erreurs.add(datamatrix);
    }

    /*
     * Donner une copie de la collection des erreurs.
     */
    public List<ErreurLectureDatamatrix> donnerListeErreurs() {
        // Changes to the returned list never alter the stored errors.
        return new ArrayList<ErreurLectureDatamatrix>(erreurs);
    }

    /*
     * Retourner true si la collection n'est pas vide
     */
    public boolean contientAuMoinsUneErreur() {
        return CollectionUtils.isNotEmpty(erreurs);
    }

    /*
     * Transformer en booléen si au moins une erreur vérifie le critère : être le même identifiant d'application
     */
    public boolean contientAuMoinsUneErreurPourCetAI(AI ai) {
        // Compares the AI by identity (==), not equals; false when there are no errors.
        return this.contientAuMoinsUneErreur() ? erreurs.stream().anyMatch(param -> ai == param.getAi()) : false;
    }

}
