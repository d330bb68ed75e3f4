package unnamed;

import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Type-ahead selection for combos: keys build a prefix, and the prefix is matched
 * case-insensitively against item text.
 */
public class TypeAheadSelector implements JComboBox.KeySelectionManager, Serializable {
    private FixedWidthComboBox comboBox;

    /** Declara uma variável constante UNLIMITED_LENGTH igual a zero
     * a qual diz que o tamanho do buffer do type-ahead é igual
     * ao máximo comprimento dos nomes colocados na combo.
     */
    public static int UNLIMITED_LENGTH = 0;

    /** Declara uma variável constante NO_MATCH igual a negativo 2
     * que indica que não foi encontrada correspondência na procura
     * dos índices.
     */
    public static int NO_MATCH = -2;

    /**  String para guardar os caracteres já teclados na combo. */
    private String typedPrefix = "";

    /** Número inteiro para guardar comprimento máximo dos Tik-Aheads. */
    private int maxPrefixLength = TypeAheadSelector.UNLIMITED_LENGTH;

    /**
     * Cria uma instancia da classe TypeAheadSelector.
     * @param field combo box associada.
     */
    public TypeAheadSelector(FixedWidthComboBox field) {
        this.comboBox = field;
    }

    /**
     * Elimina a representação por Tik-Ahead na combo.
     * Reset do tik-ahead.
     */
    public void clearPrefix() {
        typedPrefix = "";
    }

    /**
     * Selecciona a entrada da combo correspondente às teclas premidas.
     * Espaço e retrocesso limpam <code>typedPrefix</code>; tab, enter e escape
     * também o limpam sem seleccionar nada. Os restantes caracteres aceites
     * são acrescentados a <code>typedPrefix</code>, que é procurado a partir
     * da selecção actual e depois desde o início da combo. Se a última letra
     * se repetir, procura-se também sem ela. Por fim procura-se apenas pela
     * tecla premida.
     *
     * @param keyChar Tecla acionada.
     * @param comboModel Modelo da combo.
     * @return índice do item a seleccionar, ou -1.
     */
    public int selectionForKey(char keyChar, ComboBoxModel comboModel) {
        // Sized lazily on the first key, from the longest item in the combo at that moment; later
        // model changes do not resize it.
        if (maxPrefixLength == UNLIMITED_LENGTH) {
            setMaxPrefixLength(longestItemLength());
        }

        int currentIndex = -1;
        Object item = comboModel.getSelectedItem();

        if (item != null) {
            int size = comboModel.getSize();

            for (int i = 0; i < size; i++) {
                // Matches by identity, not equals, so an equal but distinct selected object is not
                // found and gives -1.
                if (item == comboModel.getElementAt(i)) {
                    currentIndex = i;

                    break;
                }
            }
        }

        switch (keyChar) {
        case ' ':
        // KeyEvent.VK_BACK_SPACE is the char value 8, so this case compares the key char directly.
        case KeyEvent.VK_BACK_SPACE:
            clearPrefix();

            if (comboModel.getSize() > 0 &&
                    comboModel.getElementAt(0).toString().length() == 0)
                return 0;
            else
                return -1;

        case KeyEvent.VK_TAB:
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_ESCAPE:
            typedPrefix = "";

            return -1;

        default: {
            if (CharFilter.isPrimaryChar(keyChar) ||
                CharFilter.isSecondaryChar(keyChar)) {
                // When the prefix is full, it restarts, and the next line makes the key its first
                // char.
                if (typedPrefix.length() == maxPrefixLength) {
                    typedPrefix = "";
                }

                typedPrefix += keyChar;
            }

            if (typedPrefix.length() == 0)
                return -1;

            String lowerCasedPrefix = typedPrefix.toLowerCase();

            // Buscar abaixo da actual selecção
            int index = findMatch(comboModel, currentIndex, currentIndex,
                    comboModel.getSize(), lowerCasedPrefix);

            if (index != NO_MATCH) {
                return index;
            }

            // Buscar acima da actual selecção
            index = findMatch(comboModel, currentIndex, 0, currentIndex,
                    lowerCasedPrefix);

            if (index != NO_MATCH) {
                return index;
            }

            // letra repetida: procura sem a última letra
            if (lowerCasedPrefix.length() > 1 &&
                    lowerCasedPrefix.charAt(lowerCasedPrefix.length() - 1) == lowerCasedPrefix.charAt(lowerCasedPrefix.length() -
                        2)) {
                String repetedLetter = lowerCasedPrefix.substring(0,
                        lowerCasedPrefix.length() - 1);

                index = findMatch(comboModel, currentIndex, currentIndex + 1,
                        comboModel.getSize(), repetedLetter);

                if (index != NO_MATCH) {
                    typedPrefix = repetedLetter;

                    return index;
                } else {
                    // This upper pass uses the full prefix again, not repetedLetter.
                    index = findMatch(comboModel, currentIndex, 0, currentIndex,
                            lowerCasedPrefix);

                    if (index != NO_MATCH) {
                        typedPrefix = repetedLetter;

                        return index;
                    }
                }
            }

            // procura apenas pela tecla premida
            String keyPrefix = String.valueOf(keyChar).toLowerCase();

            // Lower-cased like the searches above, since findMatch lower-cases the item text.
            index = findMatch(comboModel, currentIndex, 0, comboModel.getSize(),
                    keyPrefix);

            if (index != NO_MATCH) {
                typedPrefix = keyPrefix;

                return index;
            }

            // Só foi escolhido um typedPrefix.length() - 1 caracteres pois
            // o último não foi encontrado
            if (typedPrefix.length() > 0) {
                typedPrefix = typedPrefix.substring(0,
                        typedPrefix.length() - 1);
            }

            return -1;
            }
        }
    }

    /**
     * Função de busca para get itens no comboModel.
     * método para facilitar a forma de pesquisa no ciclo for selectionForKey.
     *
     * @param comboModel Modelo da combo.
     * @param currentIndex Índice da selecção
     * @param begin Índice para inicializar a busca
     * @param end Índice para finalisar a busca
     * @param prefix Sequência de caracteres para busca
     *
     * @return int inteiro com o index da seleccção.
     */
    private int findMatch(ComboBoxModel comboModel, int currentIndex, int begin,
        int end, String prefix) {
        for (int i = begin; i < end; i++) {
            Object elem = comboModel.getElementAt(i);

            if (elem == null || elem.toString() == null)
                continue;

            String s = elem.toString().toLowerCase();

            if (s.length() > 0) {
                if (s.startsWith(prefix)) {
                    // A match that fills the prefix clears it, so the next key starts a fresh
                    // search.
                    if (typedPrefix.length() == maxPrefixLength) {
                        clearPrefix();
                    }

                    // currentIndex corresponde à selecção anterior
                    if (i == currentIndex) {
                        return -1;
                    }

                    return i;
                }
            }
        }

        return NO_MATCH;
    }

    /**
     * Estabelece um comprimento máximo dos tik-aheads.
     */
    public void setMaxPrefixLength(int maxPrefixLength) {
        this.maxPrefixLength = maxPrefixLength;
    }

    /**
     * Devolve o comprimento do maior item da combo, contando só o texto
     * antes do hífen.
     */
    public int longestItemLength() {
        // The result is at least 1, so an empty combo never yields UNLIMITED_LENGTH and is not
        // resized again.
        int newLength = 1;
        ComboBoxModel comboModel = comboBox.getModel();

        for (int i = 0; i < comboModel.getSize(); i++) {
            String item = comboModel.getElementAt(i).toString();

            int endHyphen = item.indexOf('-');

            if (endHyphen != -1) {
                // Cuts one more char before the hyphen, to drop the space in "code - name"; a
                // hyphen at index 0 leaves nothing.
                item = item.substring(0, Math.max(endHyphen - 1, 0));
            }

            newLength = Math.max(newLength, item.length());
        }

        return newLength;
    }
}
