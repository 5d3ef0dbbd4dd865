/*
 * Manages ECDSA private keys stored as protobuf-lite messages: it reports their type URL and
 * asymmetric private material, parses and validates them, and turns them into signers. The
 * constructor's primitive factory rebuilds a JCA private key from the stored scalar and the curve
 * in the embedded public key's params, then wraps it in an EcdsaSigner using the hash and encoding
 * from those same params. The key factory validates and parses key formats, generates a fresh pair
 * on the chosen curve and packs point and scalar into version-0 messages.
 */
package com.android.launcher3;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;

public final class EcdsaPrivateKeyManager extends KeyTypeManager {
  public EcdsaPrivateKeyManager() {
    super(EcdsaPrivateKey.class, EcdsaPublicKey.class,
        new KeyTypeManager.PrimitiveFactory(PublicKeySign.class) {
          @Override
          public Object getPrimitive(Object key)
              throws GeneralSecurityException {
            // Curve, hash and encoding are all read from the embedded public key's params, so a
            // private key is only usable when that public key is set.
            EcdsaPrivateKey ecdsaPrivateKey = (EcdsaPrivateKey) key;
            ECPrivateKey privateKey =
                FlagHelper.ecPrivateKey(FlagHelper.curveSpec(ecdsaPrivateKey.getPublicKey().getParams().getCurve()),
                    ecdsaPrivateKey.keyValue_.toByteArray());
            return new EcdsaSigner(privateKey,
                FlagHelper.hashName(ecdsaPrivateKey.getPublicKey().getParams().getHashType()),
                FlagHelper.encodingName(ecdsaPrivateKey.getPublicKey().getParams().getEncoding()));
          }
        });
  }

  @Override
  public String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.EcdsaPrivateKey";
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.ASYMMETRIC_PRIVATE;
  }

  @Override
  public void validateKey(MessageLite key) throws GeneralSecurityException {
    EcdsaPrivateKey ecdsaPrivateKey = (EcdsaPrivateKey) key;
    // Checks the stored version against 0, the version createKey writes into both messages.
    Validators.validateVersion(ecdsaPrivateKey.version_, 0);
    // Params are checked through the embedded public key, by the same routine used for key
    // formats.
    FlagHelper.validateParams(ecdsaPrivateKey.getPublicKey().getParams());
  }

  @Override
  public MessageLite parseKey(ByteString byteString) {
    ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
    return (EcdsaPrivateKey) GeneratedMessageLite.parseFrom(EcdsaPrivateKey.DEFAULT_INSTANCE, byteString, registry);
  }

  @Override
  public KeyTypeManager.KeyFactory<EcdsaKeyFormat, EcdsaPrivateKey> keyFactory() {
    return new KeyTypeManager.KeyFactory(EcdsaKeyFormat.class) {
      @Override
      public void validateKeyFormat(MessageLite format) throws GeneralSecurityException {
        EcdsaParams params = ((EcdsaKeyFormat) format).params_;
        // An absent params field is checked as the default instance, the same substitution
        // createKey makes, so a format that passes here generates with those same params.
        FlagHelper.validateParams(params == null ? EcdsaParams.DEFAULT_INSTANCE : params);
      }

      @Override
      public Object createKey(MessageLite format) {
        EcdsaParams params = ((EcdsaKeyFormat) format).params_;
        if (params == null) {
          params = EcdsaParams.DEFAULT_INSTANCE;
        }
        KeyPair keyPair =
            FlagHelper.generateKeyPair(FlagHelper.curveSpec(params.getCurve()));
        ECPublicKey pubKey = (ECPublicKey) keyPair.getPublic();
        ECPrivateKey privKey = (ECPrivateKey) keyPair.getPrivate();
        ECPoint w = pubKey.getW();
        GeneratedMessageLite.Builder publicKeyBuilder =
            (EcdsaPublicKey.Builder) EcdsaPublicKey.DEFAULT_INSTANCE.createBuilder();
        // Each field write is preceded by copyOnWrite so the builder's instance is its own copy
        // before it is mutated.
        publicKeyBuilder.copyOnWrite();
        ((EcdsaPublicKey) publicKeyBuilder.instance).version_ = 0;
        publicKeyBuilder.copyOnWrite();
        EcdsaPublicKey.setParams((EcdsaPublicKey) publicKeyBuilder.instance, params);
        // BigInteger.toByteArray gives two's-complement bytes, so a 32-byte coordinate whose top
        // bit is set is stored as 33 bytes with a leading zero.
        ByteString x = ByteString.copyFrom(w.getAffineX().toByteArray());
        publicKeyBuilder.copyOnWrite();
        EcdsaPublicKey.setX((EcdsaPublicKey) publicKeyBuilder.instance, x);
        ByteString y = ByteString.copyFrom(w.getAffineY().toByteArray());
        publicKeyBuilder.copyOnWrite();
        EcdsaPublicKey.setY((EcdsaPublicKey) publicKeyBuilder.instance, y);
        // The public key is built first because the private key message embeds it.
        EcdsaPublicKey ecdsaPubKey = (EcdsaPublicKey) publicKeyBuilder.build();
        GeneratedMessageLite.Builder privateKeyBuilder =
            (EcdsaPrivateKey.Builder) EcdsaPrivateKey.DEFAULT_INSTANCE.createBuilder();
        privateKeyBuilder.copyOnWrite();
        ((EcdsaPrivateKey) privateKeyBuilder.instance).version_ = 0;
        privateKeyBuilder.copyOnWrite();
        EcdsaPrivateKey.setPublicKey((EcdsaPrivateKey) privateKeyBuilder.instance, ecdsaPubKey);
        // The scalar S gets the same encoding as the coordinates and is what getPrimitive later
        // reads back from keyValue_.
        ByteString keyValue = ByteString.copyFrom(privKey.getS().toByteArray());
        privateKeyBuilder.copyOnWrite();
        EcdsaPrivateKey.setKeyValue((EcdsaPrivateKey) privateKeyBuilder.instance, keyValue);
        return (EcdsaPrivateKey) privateKeyBuilder.build();
      }

      @Override
      public MessageLite parseKeyFormat(ByteString byteString) {
        ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
        return (EcdsaKeyFormat) GeneratedMessageLite.parseFrom(EcdsaKeyFormat.DEFAULT_INSTANCE, byteString, registry);
      }
    };
  }
}
