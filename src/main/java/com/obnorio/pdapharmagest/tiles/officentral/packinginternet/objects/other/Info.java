/*
 * Plain holder, with no JSON mapping, for a product's designation and code, two integer counts
 * named numerateur and denominateur, and an expected count named attendu. All five values come in
 * through the constructor and can be changed later through the setters.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other;

public class Info
{
    private String designation;
    private String code;
    /**
     * Both counts are stored as given; no division happens here, so a zero denominateur causes no
     * error in this class.
     */
    private int numerateur;
    private int denominateur;
    private int attendu;

    public void setAttendu(int attendu)
    {
        this.attendu = attendu;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDenominateur(int denominateur)
    {
        this.denominateur = denominateur;
    }

    public void setDesignation(String designation)
    {
        this.designation = designation;
    }

    public void setNumerateur(int numerateur)
    {
        this.numerateur = numerateur;
    }

    public String getDesignation()
    {
        return designation;
    }

    public String getCode()
    {
        return code;
    }

    public int getNumerateur()
    {
        return numerateur;
    }

    public int getDenominateur()
    {
        return denominateur;
    }

    public int getAttendu()
    {
        return attendu;
    }

    /**
     * There is no no-argument constructor, so every Info needs all five values when it is created.
     */
    public Info(String designation, String code, int numerateur, int denominateur, int attendu)
    {
        this.designation = designation;
        this.code = code;
        this.numerateur = numerateur;
        this.denominateur = denominateur;
        this.attendu = attendu;
    }
}
