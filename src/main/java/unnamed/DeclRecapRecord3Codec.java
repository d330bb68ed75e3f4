package unnamed;

import java.util.Map;

/**
 * Codec of Declaração Recapitulativa record of type 03 format
 */
public class DeclRecapRecord3Codec {

    public DeclRecapRecord3Codec() {
    }

	public void setTypeCode(String code) {
		//tipoRegisto tem valor fixo = 03
		if ((code != null) && (code.length() != 0) && !"03".equals(code)) {
			throw new FieldFormatException("tipoRegisto tem valor fixo = 03 diferente do que se tentou atribuir: " + code);
		}
	}

    public String getTypeCode() {
        return "03";
    }

	/**
	 * Getter for property tipoDecl.
	 *
	 * @param form
	 * @return Value of property tipoDecl.
	 */
	public byte getTipoDecl(FormModel form) {
        // Returns 0 when declarationType is unset, so unset and an explicit 0 cannot be told apart.
        return (form.quadro2.hasDeclarationType ? form.quadro2.getDeclarationType() : 0);
	}

	/**
	 * Setter for property tipoDecl.
	 *
	 * @param fieldValue New value of property tipoDecl.
	 * @param form
	 */
	public void setTipoDecl(String fieldValue, FormModel form) {
		if (fieldValue != null) {
			// indexOf is a substring test against "0,1,2", so "," and "0,1" also pass; the numeric
			// checks below reject them.
			if ("0,1,2".indexOf(fieldValue) == -1) {
				throw new FieldFormatException("tipoDecl contém um valor diferente dos possíveis (0,1,2):" + fieldValue);
			}

			// Non-numeric values that parse as an integer are signed, and get their own message.
			if (!StringUtils.isNumeric(fieldValue)) {
				if (StringUtils.isInteger(fieldValue)) {
					throw new FieldFormatException("tipoDecl - Valor indicado com sinal em campo sem sinal", "DeclRecapitulativaFileRegisto3", "tipoDecl");
				}
				throw new FieldFormatException("tipoDecl contém um número inválido:" + fieldValue);
			}

			// A value that has passed the checks above is 0, 1 or 2, so it fits a byte.
			byte tb = Byte.parseByte(fieldValue);
			form.quadro2.setDeclarationType(tb, false);
		}
	}

	/**
	 * Getter for property houveAltPeriodTrimestMensal.
	 *
	 * @param form
	 * @return Value of property houveAltPeriodTrimestMensal.
	 */
	public byte getHouveAltPeriodTrimestMensal(FormModel form) {
        return (form.quadro2.hasPeriodicityChanged ? form.quadro2.getPeriodicityChanged() : 0);
	}

	/**
	 * Setter for property houveAltPeriodTrimestMensal.
	 *
	 * @param fieldValue New value of property houveAltPeriodTrimestMensal.
	 * @param form
	 */
	public void setHouveAltPeriodTrimestMensal(String fieldValue, FormModel form) {
		if (fieldValue != null) {
			if ("0,1,2".indexOf(fieldValue) == -1) {
				throw new FieldFormatException("houveAltPeriodTrimestMensal contém um valor diferente dos possíveis (0,1,2):" + fieldValue);
			}

			if (!StringUtils.isNumeric(fieldValue)) {
				if (StringUtils.isInteger(fieldValue)) {
					throw new FieldFormatException("houveAltPeriodTrimestMensal - Valor indicado com sinal em campo sem sinal", "DeclRecapitulativaFileRegisto3", "houveAltPeriodTrimestMensal");
				}
				throw new FieldFormatException("houveAltPeriodTrimestMensal contém um número inválido:" + fieldValue);
			}

			byte tb = Byte.parseByte(fieldValue);
			form.quadro2.setPeriodicityChanged(tb, false);
		}
	}

	/**
	 * Getter for property altPeriodTrimestMensal.
	 *
	 * @param form
	 * @return Value of property altPeriodTrimestMensal.
	 */
	public byte getAltPeriodTrimestMensal(FormModel form) {
		return (form.quadro2.hasQuarterlyToMonthly ? form.quadro2.getQuarterlyToMonthly() : 0);
    }

	/**
	 * Setter for property altPeriodTrimestMensal.
	 *
	 * @param fieldValue New value of property altPeriodTrimestMensal.
	 * @param form
	 */
	public void setAltPeriodTrimestMensal(String fieldValue, FormModel form) {
		if (fieldValue != null) {
			// Only 0 or 1 is allowed here, unlike the 0,1,2 fields above.
			if ("0,1".indexOf(fieldValue) == -1) {
				throw new FieldFormatException("altPeriodTrimestMensal contém um valor diferente dos possíveis (0,1):" + fieldValue);
			}

			if (!StringUtils.isNumeric(fieldValue)) {
				if (StringUtils.isInteger(fieldValue)) {
					throw new FieldFormatException("altPeriodTrimestMensal - Valor indicado com sinal em campo sem sinal", "DeclRecapitulativaFileRegisto3", "altPeriodTrimestMensal");
				}
				throw new FieldFormatException("altPeriodTrimestMensal contém um número inválido:" + fieldValue);
			}

			byte tb = Byte.parseByte(fieldValue);
			form.quadro2.setQuarterlyToMonthly(tb, false);
		}
	}

	/**
	 * Getter for property valorSubstAnterior.
	 *
	 * @param form
	 * @return Value of property valorSubstAnterior.
	 */
	public byte getValorSubstAnterior(FormModel form) {
        return form.quadro2.hasReplacesQuarterlyValue ? form.quadro2.getReplacesQuarterlyValue() : 0;
	}

	/**
	 * Setter for property valorSubstAnterior.
	 *
	 * @param fieldValue New value of property valorSubstAnterior.
	 * @param form
	 */
	public void setValorSubstAnterior(String fieldValue, FormModel form) {
		if (fieldValue != null) {
			// There is no range check, so a numeric value too large for a byte fails in
			// Byte.parseByte.
			if (!StringUtils.isNumeric(fieldValue)) {
				if (StringUtils.isInteger(fieldValue)) {
					throw new FieldFormatException("valorSubstAnterior - Valor indicado com sinal em campo sem sinal", "DeclRecapitulativaFileRegisto3", "valorSubstAnterior");
				}
				throw new FieldFormatException("valorSubstAnterior contém um número inválido:" + fieldValue);
			}
			byte tb = Byte.parseByte(fieldValue);
			form.quadro2.setReplacesQuarterlyValue(tb, false);
		}
	}

	/**
	 * Getter for property inexistOperacoes.
	 *
	 * @param form
	 * @return Value of property inexistOperacoes.
	 */
	public byte getInexistOperacoes(FormModel form) {
        return (form.quadro2.hasNoOperations ? form.quadro2.getNoOperations() : 0);
	}

	/**
	 * Setter for property inexistOperacoes.
	 *
	 * @param fieldValue New value of property inexistOperacoes.
	 * @param form
	 */
	public void setInexistOperacoes(String fieldValue, FormModel form) {
		if (fieldValue != null) {
			if ("0,1".indexOf(fieldValue) == -1) {
				throw new FieldFormatException("inexistOperacoes contém um valor diferente dos possíveis (0,1):" + fieldValue);
			}

			if (!StringUtils.isNumeric(fieldValue)) {
				if (StringUtils.isInteger(fieldValue)) {
					throw new FieldFormatException("inexistOperacoes - Valor indicado com sinal em campo sem sinal", "DeclRecapitulativaFileRegisto3", "inexistOperacoes");
				}
				throw new FieldFormatException("inexistOperacoes contém um número inválido:" + fieldValue);
			}

			byte tb = Byte.parseByte(fieldValue);
			form.quadro2.setNoOperations(tb, false);
		}
	}

	/**
	 * Getter for property outros.
	 *
	 * @param form
	 * @return Value of property outros.
	 */
	public byte getOutros(FormModel form) {
        return (form.quadro2.hasOtherTypes ? form.quadro2.getOtherTypes() : 0);
	}

	/**
	 * Setter for property outros.
	 *
	 * @param fieldValue New value of property outros.
	 * @param form
	 */
	public void setOutros(String fieldValue, FormModel form) {
		if (fieldValue != null) {
			if ("0,1".indexOf(fieldValue) == -1) {
				throw new FieldFormatException("outros contém um valor diferente dos possíveis (0,1):" + fieldValue);
			}

			if (!StringUtils.isNumeric(fieldValue)) {
				if (StringUtils.isInteger(fieldValue)) {
					throw new FieldFormatException("outros - Valor indicado com sinal em campo sem sinal", "DeclRecapitulativaFileRegisto3", "outros");
				}
				throw new FieldFormatException("outros contém um número inválido:" + fieldValue);
			}

			byte tb = Byte.parseByte(fieldValue);
			form.quadro2.setOtherTypes(tb, false);
		}
	}

	public String getFiller() {
		// 126 characters of padding complete the fixed-width record.
		return StringUtils.padRight(null, 126);
	}

    /**
     * Field order and widths (2, then six of 1, then 126) must match serialize exactly.
     */
    public void parse(LineReader f, FormModel form, Map abnormalities) {
        int fieldNumber = 0;
        try {
            // fieldNumber is incremented before each read, so the error message names the field
            // that failed, counting from 1.
            fieldNumber++;
			{//tipoRegisto
			String fieldValue = f.readChars(2);
			// Blank input turns into null, and null setters leave the form unchanged.
			if (StringUtils.isBlank(fieldValue)) {
				fieldValue = null;
			}
			setTypeCode(fieldValue);
			}

			fieldNumber++;
			{//tipoDecl
			String fieldValue = f.readChars(1);
			if (StringUtils.isBlank(fieldValue)) {
				fieldValue = null;
			}
			setTipoDecl(fieldValue, form);
			}

			fieldNumber++;
			{//houveAltPeriodTrimestMensal
			String fieldValue = f.readChars(1);
			if (StringUtils.isBlank(fieldValue)) {
				fieldValue = null;
			}
			setHouveAltPeriodTrimestMensal(fieldValue, form);
			}

			fieldNumber++;
			{//altPeriodTrimestMensal
            String fieldValue = f.readChars(1);
			if (StringUtils.isBlank(fieldValue)) {
				fieldValue = null;
			}
			setAltPeriodTrimestMensal(fieldValue, form);
			}

			fieldNumber++;
			{//valorSubstAnterior
			String fieldValue = f.readChars(1);
			if (StringUtils.isBlank(fieldValue)) {
				fieldValue = null;
			}
			setValorSubstAnterior(fieldValue, form);
			}

			fieldNumber++;
			{//inexistOperacoes
			String fieldValue = f.readChars(1);
			if (StringUtils.isBlank(fieldValue)) {
				fieldValue = null;
			}
			setInexistOperacoes(fieldValue, form);
			}

			fieldNumber++;
			{//outros
			String fieldValue = f.readChars(1);
			if (StringUtils.isBlank(fieldValue)) {
				fieldValue = null;
			}
			setOutros(fieldValue, form);
			}

			fieldNumber++;
			{//filler
			// The filler is read so the reader moves past it, but its content is ignored.
			f.readChars(126);
			}

        } catch (Exception e) {
            // Any failure, including format errors, is rewrapped with the field number.
            String msg = (e.getMessage() != null ? e.getMessage() : e.toString());
        	throw new FieldFormatException("Error parsing field '" + fieldNumber +
				"' in record 'DeclRecapitulativaFileRegisto3' : " + msg);
        }
    }

    public void serialize(FixedWidthWriter out, FormModel form) {
        serialize(out, form, null);
    }

    public void serialize(FixedWidthWriter out, FormModel form,  Map abnormalities) {
        int fieldNumber = 0;
        try {
            fieldNumber++;
			out.writeLeftAligned(getTypeCode(), 2);

			fieldNumber++;
            // Each field is written from its flag; unset fields are written as one zero-padded
            // character.
            if (form.quadro2.hasDeclarationType) {
				out.writeInt(Math.abs(getTipoDecl(form)), 1);
            } else {
                out.writeZeroPadded("", 1);
            }

			fieldNumber++;
            if (form.quadro2.hasPeriodicityChanged) {
				out.writeInt(Math.abs(getHouveAltPeriodTrimestMensal(form)), 1);
            } else {
                out.writeZeroPadded("", 1);
            }

			fieldNumber++;
            if (form.quadro2.hasQuarterlyToMonthly) {
				out.writeInt(Math.abs(getAltPeriodTrimestMensal(form)), 1);
            } else {
                out.writeZeroPadded("", 1);
            }

			fieldNumber++;
            if (form.quadro2.hasReplacesQuarterlyValue) {
				out.writeInt(Math.abs(getValorSubstAnterior(form)), 1);
            } else {
                out.writeZeroPadded("", 1);
            }

			fieldNumber++;
            if (form.quadro2.hasNoOperations) {
				out.writeInt(Math.abs(getInexistOperacoes(form)), 1);
            } else {
                out.writeZeroPadded("", 1);
            }

			fieldNumber++;
            if (form.quadro2.hasOtherTypes) {
				out.writeInt(Math.abs(getOutros(form)), 1);
			} else {
                out.writeZeroPadded("", 1);
            }

			fieldNumber++;
			// The padding is written left-aligned to fill the 126 filler characters.
			out.writeLeftAligned(getFiller(),  126);

        } catch (Exception e) {
        	// Any write failure is wrapped with the number of the field being written.
        	throw new FieldFormatException("Error constructing string [" + fieldNumber + "]: " + e.toString());
        }
    }
}
